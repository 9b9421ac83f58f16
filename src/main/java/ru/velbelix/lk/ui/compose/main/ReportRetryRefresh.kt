/*
 * Retry callback; like a fresh start, it only sets the refreshing flag.
 */
package ru.velbelix.lk.ui.compose.main

internal class ReportRetryRefresh(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.isReportListRefreshing.value = true
    }
}
