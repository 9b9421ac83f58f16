/*
 * Clears the field's text through copy, keeping the captured value's other properties.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.ui.text.input.TextFieldValue

internal class ClearTextAction(
    private val onValueChange: (TextFieldValue) -> Unit,
    private val value: TextFieldValue,
) : () -> Unit {
    override fun invoke() {
        onValueChange.invoke(value.copy(text = ""))
    }
}
