/*
 * Sets the button's progress flag, logs a report analytics event with user data, then passes the
 * flag to the activity's full-report call.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.util.AnalyticsUtil

private fun CheckVehicleFullReport(
    buttonProgress: MutableState<Boolean>,
    activity: CheckFormActivity,
) {
    buttonProgress.value = true
    AnalyticsUtil.logEvent("get_report_vehicle", activity.user.toAnalyticsBundle())
    activity.getFullReport(buttonProgress)
}
