/*
 * Masks date input for a Compose text field: the stored text keeps only digits while the shown
 * text gets dots, and the offset mapping keeps the cursor on the matching digit in both
 * directions.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Holds no state, so one instance can serve any number of fields.
 */
class DateVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return maskFilter(text)
    }

    /**
     * Keeps at most 8 digits and shows them as "dd.MM.yyyy".
     */
    private fun maskFilter(text: AnnotatedString): TransformedText {
        // Example: "5a0-3" keeps "503", and a ninth digit typed is cut off and never shown.
        val trimmed = text.text.replace("\\D".toRegex(), "").take(8)

        var out = ""
        // Example: "05032" becomes "05.03.2". A dot follows index 1 and index 3 even when no digit
        // comes after it, so "0503" shows as "05.03.".
        for (i in trimmed.indices) {
            out += trimmed[i]
            if (i == 1 || i == 3) out += "."
        }

        // The dots follow the day and the month, so offsets past them shift by one each.
        val numberOffsetTranslator = object : OffsetMapping {
            // Example: offset 2 maps to 3, past the first dot; offset 4 maps to 6; offset 8 maps
            // to 10, capped at the shown length.
            override fun originalToTransformed(offset: Int): Int = when {
                offset <= 1 -> offset
                offset <= 3 -> offset + 1
                else -> minOf(offset + 2, out.length)
            }

            // Example: shown offset 3, right after the first dot, maps back to 2, and 6 maps to 4;
            // the result is clamped to the digit count.
            override fun transformedToOriginal(offset: Int): Int = when {
                offset <= 2 -> offset
                offset <= 5 -> offset - 1
                else -> offset - 2
            }.coerceIn(0, trimmed.length)
        }

        return TransformedText(AnnotatedString(out), numberOffsetTranslator)
    }
}
