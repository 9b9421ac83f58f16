/*
 * Submit action for the dialog. It turns the button progress on before dismissing, then requests
 * the full report with that same progress state.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

internal class ShortReport4Submit(
    private val buttonProgress: MutableState<Boolean>,
    private val dismiss: () -> Unit,
    private val activity: CheckFormActivity
) : (() -> Unit) {
    override fun invoke() {
        buttonProgress.value = true
        dismiss()
        activity.getFullReport(buttonProgress)
    }
}
