/*
 * Shared zero-argument callback that does nothing, for handlers that need a non-null action.
 */
package ru.velbelix.lk.ui.compose.main.profile

object NoOpAction : () -> Unit {
    override fun invoke() {
        return
    }
}
