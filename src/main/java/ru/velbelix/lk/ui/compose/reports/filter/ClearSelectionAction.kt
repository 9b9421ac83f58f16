/*
 * Clears a filter's selection: it unmarks each item and notifies the activity, empties the shared
 * selected list, zeroes the counter, then navigates back.
 */
package ru.velbelix.lk.ui.compose.reports.filter

import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.client.SearchFilterItem

class ClearSelectionAction(
    private val selectedFilter: SearchFilter,
    private val selected: MutableList<SearchFilterItem>,
    private val activity: ReportsFilterActivity,
) : () -> Unit {
    override fun invoke() {
        // If the content is null the loop is skipped, but the clearing steps below still run.
        selectedFilter.content?.forEach {
            it.included = false
            it.selected.value = false
            activity.updateActive(selectedFilter, it)
        }
        selected.clear()
        activity.selectedCount.value = 0
        activity.onBackPressed()
    }
}
