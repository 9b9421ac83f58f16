/*
 * Formats phone input as "+7 (XXX) XXX-XX-XX": it keeps what Field.regexNumber does not remove, at
 * most 11 characters, and makes sure the number starts with 7. Both offset mappings branch on
 * changedNumber, because a prepended 7 exists only in the display and shifts every original
 * position by one more than when the user typed the 7.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import ru.velbelix.lk.entity.client.Field

class PhoneVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {

        return maskFilter(text)
    }

    private fun maskFilter(text: AnnotatedString): TransformedText {

        var trimmed = Field.regexNumber.replace(text.text, "")
        trimmed = trimmed.take(11)
        var changedNumber = false

        // Without a leading 7, only ten characters are kept and 7 is prepended, so empty input
        // still displays "+7".
        if (!trimmed.startsWith("7")) {
            trimmed = trimmed.take(10)
            trimmed = "7$trimmed"
            changedNumber = true
        }

        var out = ""

        // Trace for "79161234567": "+7", " (916", ") 123", "-45", "-67", giving 18 characters.
        for (i in trimmed.indices) {
            val c = trimmed[i]
            if (i == 0) {
                out += "+"
            }
            if (i == 1) {
                out += " ("
            }
            out += c
            if (i == 3) {
                out += ") "
            }
            if (i == 6 || i == 8) {
                out += "-"
            }
        }

        val numberOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val result = if (changedNumber) {
                    when {
                        // Here the original text lacks the 7, so offset 3, after "916", maps to 9,
                        // just past ") "; offset 0 maps to 2, after "+7".
                        offset == 0 -> 0 + 2
                        offset > 10 && trimmed.length > 10 -> 18
                        offset >= 8 && trimmed.length >= 8 -> offset + 8
                        offset >= 6 && trimmed.length >= 6 -> offset + 7
                        offset >= 3 && trimmed.length >= 3 -> offset + 6
                        else -> offset + 4
                    }
                } else {
                    when {
                        offset == 0 -> 0
                        offset > 11 && trimmed.length > 11 -> 18
                        offset > 8 && trimmed.length > 8 -> offset + 7
                        offset > 6 && trimmed.length > 6 -> offset + 6
                        offset > 3 && trimmed.length > 3 -> offset + 5
                        offset > 1 && trimmed.length != 1 -> offset + 3
                        else -> offset + 1
                    }
                }
                // Clamping keeps the result within the built string when fewer digits have been
                // entered than a branch expects.
                return minOf(result, out.length)
            }

            override fun transformedToOriginal(offset: Int): Int {
                val result = if (changedNumber) {
                    when {
                        offset == 0 && trimmed.length == 0 -> 0
                        // Example: transformed 16, just after "+7 (916) 123-45-", gives 8, the
                        // count of typed digits "91612345".
                        offset >= 16 -> offset - 8
                        offset >= 13 -> offset - 7
                        offset >= 10 -> offset - 6
                        offset >= 8 -> 3
                        offset >= 4 -> offset - 4
                        else -> 0
                    }
                } else {
                    when {
                        offset == 0 && trimmed.length == 0 -> 0
                        offset >= 16 -> offset - 7
                        offset >= 13 -> offset - 6
                        offset >= 10 -> offset - 5
                        offset >= 8 -> 4
                        offset >= 4 -> offset - 3
                        offset >= 2 -> 1
                        else -> 0
                    }
                }
                // Only negatives are clamped here; results are not limited to the original length.
                return if (result < 0) 0 else {
                    result
                }
            }
        }
        return TransformedText(AnnotatedString(out), numberOffsetTranslator)
    }
}
