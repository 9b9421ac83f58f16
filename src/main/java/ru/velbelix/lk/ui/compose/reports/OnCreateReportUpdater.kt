/*
 * Function object that asks the activity to update its report only when the passed id matches this
 * card's id; other ids are ignored.
 */
package ru.velbelix.lk.ui.compose.reports

import ru.velbelix.lk.entity.client.Card

class OnCreateReportUpdater(
    private val report: Card,
    private val activity: ReportDataActivity
) : (String) -> Unit {
    override fun invoke(reportId: String) {
        if (reportId == report.id) {
            activity.updateReport()
        }
    }
}
