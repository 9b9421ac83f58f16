/*
 * Callback taking no arguments that marks the report list as refreshing.
 */
package ru.velbelix.lk.ui.compose.main

internal class ReportRefreshStart(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.isReportListRefreshing.value = true
    }
}
