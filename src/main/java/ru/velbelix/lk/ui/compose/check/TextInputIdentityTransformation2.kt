/*
 * Same identity transformation as TextInputIdentityTransformation: the displayed text equals the
 * input and each offset maps to itself both ways.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.ui.text.input.VisualTransformation

internal object TextInputIdentityTransformation2 : VisualTransformation {
    override fun filter(text: androidx.compose.ui.text.AnnotatedString) =
        androidx.compose.ui.text.input.TransformedText(
            text = text,
            offsetMapping = androidx.compose.ui.text.input.OffsetMapping.Identity,
        )
}
