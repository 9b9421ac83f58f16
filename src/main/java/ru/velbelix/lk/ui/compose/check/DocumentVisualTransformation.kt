package ru.velbelix.lk.ui.compose.check

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.toUpperCase

class DocumentVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return maskFilter(text)
    }

    /**
     * The input is upper-cased, stripped to digits and Latin or Cyrillic capitals, and cut to 10
     * characters. One space is inserted after the fourth character, so "ab12345678" becomes "AB12
     * 345678".
     */
    private fun maskFilter(text: AnnotatedString): TransformedText {
        // keep only digits and latin/cyrillic letters, at most 10 characters
        val trimmed = text.toUpperCase().replace("[^0-9A-ZА-ЯЁ]".toRegex(), "").take(10)

        var out = ""
        for (i in trimmed.indices) {
            out += trimmed[i]
            if (i == 3) out += " "

        }

        // Offsets up to 3 sit before the space. Later ones shift by one, so original 4 maps to 5.
        // Ten filtered characters give 11 transformed positions, so both directions clamp at the
        // ends.
        val numberOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                if (offset <= 3) return offset
                if (offset <= 9) return offset + 1
                return 11
            }

            // This reverses the shift. Transformed 5, just after the space, maps back to 4, and 4
            // also maps to 3.
            override fun transformedToOriginal(offset: Int): Int {
                if (offset <= 3) return offset
                if (offset <= 10) return offset - 1
                return 10
            }
        }

        return TransformedText(AnnotatedString(out), numberOffsetTranslator)
    }
}
