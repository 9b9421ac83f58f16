/*
 * Retry action stored by GetFullReportOnError: it clears the internet-error flag and requests the
 * full report again with the same progress state.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

internal class GetFullReportRetry(
    private val activity: CheckFormActivity,
    private val buttonProgress: MutableState<Boolean>
) : (() -> Unit) {
    override fun invoke() {
        activity.isInternetError.value = false
        activity.getFullReport(buttonProgress)
    }
}
