/*
 * Formats input for the OSAGO field: it upper-cases the text, strips characters matched by
 * VehicleNumberHelper.regexOsagoWrongSymbol, keeps at most 13 and inserts a space after the third.
 * The offset mapping shifts positions past the space by one, so the cursor stays on the same
 * character.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.toUpperCase

class OsagoVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return maskFilter(text)
    }

    private fun maskFilter(text: AnnotatedString): TransformedText {
        val upperText = text.toUpperCase().text
        val cleanedText = VehicleNumberHelper.regexOsagoWrongSymbol.replace(upperText, "")
        val trimToShortVIN = cleanedText.take(13)

        var out = ""

        for (i in trimToShortVIN.indices) {
            val c = trimToShortVIN[i]
            out += c
            // Example: "ABC1234567890" becomes "ABC 1234567890", 14 characters.
            if (i == 2) {
                out += " "
            }
        }


        val numberOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val result = when {
                    // Original offset 5 maps to 6. Anything past 12 goes to 14, the end, and is
                    // clamped to the output length for shorter text.
                    offset <= 2 -> offset
                    offset <= 12 -> offset + 1
                    else -> 14
                }
                return result.coerceAtMost(out.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                val result = when {
                    offset <= 2 -> offset
                    offset <= 13 -> offset - 1
                    else -> 13
                }
                return result
            }

        }

        return TransformedText(AnnotatedString(out), numberOffsetTranslator)
    }
}
