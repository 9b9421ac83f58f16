/*
 * Shows the cards in reportsToShow as a lazy column, each row drawn by ReportItemsContent.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Card

@Composable
internal fun ReportsListContent(
    activity: MainActivity,
    listStatePerson: LazyListState,
    listStateVehicle: LazyListState,
    listStateAll: LazyListState,
    reportsToShow: MutableState<List<Card>>
) {
    // Each tab keeps its own scroll position: tab 1 uses the person state, tab 2 the vehicle
    // state, and any other index the all-reports state.
    val listState: LazyListState =
        when (activity.reportsTabIndex.value) {
            1 -> {
                listStatePerson
            }
            2 -> {
                listStateVehicle
            }
            else -> {
                listStateAll
            }
        }
    LazyColumn(state = listState) {
        items(reportsToShow.value.size) {
            ReportItemsContent(reportsToShow, activity)(this, it)
        }
    }
}
