/*
 * Takes a date range as a pair of millisecond timestamps and saves the start and end as Dates on
 * the activity. It then sends each date, formatted by the shared date formatter, to its start or
 * end text callback, the same way DateRangeSelection does.
 */
package ru.velbelix.lk.ui.compose.reports.filter

import androidx.core.util.Pair
import java.util.Date
import ru.velbelix.lk.ui.compose.check.CheckFormData

class DateRangeSelectionAlt(
    private val activity: ReportsFilterActivity,
    private val onStartValueChange: (String) -> Unit,
    private val onEndValueChange: (String) -> Unit,
) : (Pair<Long, Long>) -> Unit {
    override fun invoke(range: Pair<Long, Long>) {
        activity.apply {
            startDate = Date(range.first)
            endDate = Date(range.second)
            onStartValueChange(CheckFormData.dateFormatter.format(startDate!!))
            onEndValueChange(CheckFormData.dateFormatter.format(endDate!!))
        }
    }
}
