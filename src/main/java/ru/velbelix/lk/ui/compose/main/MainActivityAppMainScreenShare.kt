/*
 * Handles the share action: it closes the bottom sheet, logs report_share with report and user
 * parameters, then starts the activity's share.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.util.AnalyticsUtil

class MainActivityAppMainScreenShare(
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        activity.hideBottomSheet()

        val params = (activity.activeReport.value)?.toAnalyticsParams()
            ?.apply { putAll(activity.user.value.toAnalyticsBundle()) }

        AnalyticsUtil.logEvent("report_share", params)
        activity.share()
    }
}
