/*
 * Wraps the activity's back press as a () -> Unit, so it can be passed where a plain action is
 * expected.
 */
package ru.velbelix.lk.ui.compose.check

/**
 * Back action that passes straight to the activity's onBackPressed.
 */
internal class CheckFormActivityBackPress(
    private val activity: CheckFormActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.run {
            onBackPressed()
        }
    }
}
