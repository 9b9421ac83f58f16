/*
 * Turns the activity's nullable internetErrorCallback into a no-argument retry; the callback is
 * looked up on every press, so a later reassignment takes effect.
 */
package ru.velbelix.lk.ui.compose.check

/**
 * Retry handler for the onCreate no-internet screen; does nothing when internetErrorCallback is
 * null.
 */
internal class CheckFormActivityLoadingRetry (
    private val activity: CheckFormActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.run {
            internetErrorCallback?.invoke()
        }
    }
}
