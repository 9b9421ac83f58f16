/*
 * Masks an eleven-digit number for display. Only digits are kept, two dashes and a space are added
 * for showing, and an offset map moves the cursor between the digit string and the shown one.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Holds no state, so one instance can serve any number of fields.
 */
class SnilsVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return maskFilter(text)
    }

    /**
     * Keeps at most 11 digits and shows them as "123-456-789 01".
     */
    private fun maskFilter(text: AnnotatedString): TransformedText {
        // Example: "123 456-789" keeps "123456789", and a twelfth digit is cut off.
        val trimmed = text.text.replace("\\D".toRegex(), "").take(11)

        var out = ""
        // Example: "12345678901" becomes "123-456-789 01". A partial "1234" shows as "123-4", and
        // exactly three digits show as "123-".
        for (i in trimmed.indices) {
            out += trimmed[i]
            if (i == 2 || i == 5) out += "-"
            if (i == 8) out += " "
        }

        // Each separator sits after digits 3, 6 and 9, so an offset past one of them shifts by one.
        val numberOffsetTranslator = object : OffsetMapping {
            // Example: offset 3 maps to 4, offset 6 maps to 8, past both dashes, and offset 11
            // maps to 14.
            override fun originalToTransformed(offset: Int): Int = when {
                offset <= 2 -> offset
                offset <= 5 -> offset + 1
                offset <= 8 -> offset + 2
                else -> minOf(offset + 3, out.length)
            }

            // Example: shown offset 4, after the first dash, maps to 3, and 12, after the space,
            // maps to 9.
            override fun transformedToOriginal(offset: Int): Int = when {
                offset <= 3 -> minOf(offset, 3)
                offset <= 7 -> offset - 1
                offset <= 11 -> offset - 2
                else -> minOf(offset - 3, trimmed.length)
            }.coerceIn(0, trimmed.length)
        }

        return TransformedText(AnnotatedString(out), numberOffsetTranslator)
    }
}
