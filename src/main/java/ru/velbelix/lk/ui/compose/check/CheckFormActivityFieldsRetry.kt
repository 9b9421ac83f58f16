/*
 * Wraps the activity's nullable internetErrorCallback as a plain no-argument function, reading the
 * callback on each press rather than at construction.
 */
package ru.velbelix.lk.ui.compose.check

/**
 * Retry handler for the no-internet screen; does nothing when internetErrorCallback is null.
 */
internal class CheckFormActivityFieldsRetry (
    private val activity: CheckFormActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.run {
            internetErrorCallback?.invoke()
        }
    }
}
