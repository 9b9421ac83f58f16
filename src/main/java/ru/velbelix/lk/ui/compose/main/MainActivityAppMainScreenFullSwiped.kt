/*
 * Handles the full-report action: it closes the bottom sheet, logs report_full_swiped with report
 * and user parameters, then opens the full report.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.util.AnalyticsUtil

class MainActivityAppMainScreenFullSwiped(
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        activity.hideBottomSheet()

        // With no active report, params is null and is passed to logEvent as null.
        val params = (activity.activeReport.value)
            ?.toAnalyticsParams()
            ?.apply { putAll(activity.user.value.toAnalyticsBundle()) }

        AnalyticsUtil.logEvent("report_full_swiped", params)
        activity.showFullReport()
    }
}
