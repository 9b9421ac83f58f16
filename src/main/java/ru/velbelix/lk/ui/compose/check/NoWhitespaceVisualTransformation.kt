/*
 * Displays the typed characters exactly as entered, whitespace included, as a plain
 * AnnotatedString without spans. The identity offset mapping holds because no characters are added
 * or removed.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class NoWhitespaceVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val transformedText = AnnotatedString(text.text)

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = offset
            override fun transformedToOriginal(offset: Int): Int = offset
        }
        return TransformedText(transformedText, offsetMapping)

    }
}
