/*
 * Dismisses the two-factor warning, passing whether the do-not-show-again state is checked when
 * the user clicks.
 */
package ru.velbelix.lk.ui.compose.start

import androidx.compose.runtime.MutableState

internal class Warning2FAConfirm(
    private val activity: StartActivity,
    private val isNoLongerShowChecked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        activity.dismiss2FAWarning(isNoLongerShowChecked.value)
    }
}
