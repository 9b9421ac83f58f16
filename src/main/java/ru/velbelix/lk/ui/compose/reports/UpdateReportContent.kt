/*
 * Callable wrapper that, when invoked inside composition, renders the activity's ReportDataScreen
 * for the stored card.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.runtime.Composable
import ru.velbelix.lk.entity.client.Card

class UpdateReportContent(
    private val activity: ReportDataActivity,
    private val report: Card
) {
    @Composable
    operator fun invoke() = activity.ReportDataScreen(report)
}
