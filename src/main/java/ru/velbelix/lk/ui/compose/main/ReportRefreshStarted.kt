/*
 * Marks the report list as refreshing; the Int index is ignored.
 */
package ru.velbelix.lk.ui.compose.main

internal class ReportRefreshStarted(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.isReportListRefreshing.value = true
    }
}
