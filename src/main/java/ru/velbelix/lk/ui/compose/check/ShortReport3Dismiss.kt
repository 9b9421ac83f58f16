/*
 * Click action that only forwards to the given dismiss callback.
 */
package ru.velbelix.lk.ui.compose.check

class ShortReport3Dismiss(
    private val dismiss: () -> Unit,
) : (() -> Unit) {
    override fun invoke() {
        dismiss()
    }
}
