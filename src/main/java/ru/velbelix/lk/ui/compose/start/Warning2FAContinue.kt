/*
 * Also dismisses the two-factor warning, reading the shared checkbox state only when invoked and
 * passing it on.
 */
package ru.velbelix.lk.ui.compose.start

import androidx.compose.runtime.MutableState

internal class Warning2FAContinue(
    private val activity: StartActivity,
    private val isNoLongerShowChecked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        activity.dismiss2FAWarning(isNoLongerShowChecked.value)
    }
}
