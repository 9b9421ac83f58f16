/*
 * Starts a person report request in three steps: it turns on the button's progress flag, logs an
 * analytics event with the user's bundle, and then asks the activity to fetch the report.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.util.AnalyticsUtil

class RequestPersonReportAction(
    private val buttonProgress: MutableState<Boolean>,
    private val activity: CheckFormActivity
) : () -> Unit {
    override fun invoke() {
        buttonProgress.value = true
        AnalyticsUtil.logEvent("get_report_person", activity.user.toAnalyticsBundle())
        activity.getPersonReport(buttonProgress)
    }
}
