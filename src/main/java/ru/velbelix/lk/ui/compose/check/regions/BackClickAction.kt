/*
 * Wraps the back callback in a function object that forwards each invocation unchanged.
 */
package ru.velbelix.lk.ui.compose.check.regions

internal class BackClickAction(
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
