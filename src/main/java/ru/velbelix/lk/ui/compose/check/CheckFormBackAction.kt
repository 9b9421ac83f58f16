/*
 * Wraps the activity's back-press handling as a plain no-argument callback.
 */
package ru.velbelix.lk.ui.compose.check

class CheckFormBackAction(private val activity: CheckFormActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
