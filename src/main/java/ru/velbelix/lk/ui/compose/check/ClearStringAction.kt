/*
 * Clears a plain text field by reporting an empty string.
 */
package ru.velbelix.lk.ui.compose.check

internal class ClearStringAction(private val onValueChange: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onValueChange("")
    }
}
