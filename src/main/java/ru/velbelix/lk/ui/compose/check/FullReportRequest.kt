/*
 * Starts a full report request by turning on the button's progress state, logging an analytics
 * event with the user's bundle, and then handing that same progress state to the activity's
 * getFullReport.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

import ru.velbelix.lk.util.AnalyticsUtil

class FullReportRequest(
    private val buttonProgress: MutableState<Boolean>,
    private val activity: CheckFormActivity
) : () -> Unit {

    override fun invoke() {
        buttonProgress.value = true
        AnalyticsUtil.logEvent("get_report_vehicle", activity.user.toAnalyticsBundle())
        activity.getFullReport(buttonProgress)
    }

}
