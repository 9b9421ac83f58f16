/*
 * Order matters here: the error flag is cleared before the call, so whatever the new
 * getPersonReport run sets is not overwritten afterwards.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

/**
 * Retry action: clears the internet error flag, then asks for the person report again with the
 * same progress state.
 */
internal class CheckFormActivityPersonReportRetry(
    private val activity: CheckFormActivity,
    private val buttonProgress: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        activity.isInternetError.value = false
        activity.getPersonReport(buttonProgress)
    }
}
