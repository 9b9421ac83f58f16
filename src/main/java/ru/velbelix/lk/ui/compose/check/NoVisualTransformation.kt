/*
 * Shows the entered text unchanged: it rebuilds the string as a plain AnnotatedString, dropping
 * any span styles, and maps every cursor offset to itself in both directions.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class NoVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val transformedText = AnnotatedString(text.text)

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = offset
            override fun transformedToOriginal(offset: Int): Int = offset
        }
        return TransformedText(transformedText, offsetMapping)
    }
}
