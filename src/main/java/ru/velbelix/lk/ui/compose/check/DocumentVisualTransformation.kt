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
        // positions in the original text of the characters that were kept
        val allowed = "[0-9A-ZА-ЯЁ]".toRegex()
        val keptIndices = text.text.indices
            .filter { allowed.matches(text.text[it].uppercaseChar().toString()) }
            .take(10)

        var out = ""
        for (i in trimmed.indices) {
            out += trimmed[i]
            if (i == 3) out += " "

        }

        // Original offsets are first counted as kept characters. Counts up to 3 sit before the
        // space. Later ones shift by one, so count 4 maps to 5. Ten filtered characters give 11
        // transformed positions, so both directions clamp at the ends.
        val numberOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val kept = minOf(keptIndices.count { it < offset }, trimmed.length)
                if (kept <= 3) return kept
                return kept + 1
            }

            // This reverses the shift. Transformed 5, just after the space, maps back to 4 kept
            // characters, and 4 also maps to 3; the count is then placed after that kept
            // character in the original text.
            override fun transformedToOriginal(offset: Int): Int {
                val kept = minOf(if (offset <= 3) offset else offset - 1, keptIndices.size)
                if (kept <= 0) return 0
                return keptIndices[kept - 1] + 1
            }
        }

        return TransformedText(AnnotatedString(out), numberOffsetTranslator)
    }
}
