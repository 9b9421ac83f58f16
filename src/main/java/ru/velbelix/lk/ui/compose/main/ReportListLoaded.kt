/*
 * Handles a loaded report list: copies its items into a new list (null items become an empty
 * list), clears the paging offset and stops the refresh indicator.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.ui.compose.ItemsList

internal class ReportListLoaded(private val activity: MainActivity) : (ItemsList<Card>) -> Unit {
    override fun invoke(list: ItemsList<Card>) {
        activity.reports.value = ArrayList<Card>().also { it.addAll(list.items.orEmpty()) }
        activity.offsetReports = null
        activity.isReportListRefreshing.value = false
    }
}
