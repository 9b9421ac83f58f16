/*
 * Fetches the next page of person reports for the activity's query and filters, appends it to the
 * activity's report list, then rebuilds the shown list for the current tab through getReports. The
 * bottom progress flag goes up before the request and back down on success or error, with errors
 * only logged.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.ui.compose.ItemsList
import timber.log.Timber

internal class LoadPersonReports(
    private val activity: MainActivity,
    private val isBottomProgressVisible: MutableState<Boolean>,
    private val reportsLoaded: MutableState<Int>,
    private val reportsToShow: MutableState<List<Card>>
) : () -> Unit {
    override fun invoke() {
        // Skip while a reports request is still running
        if (activity.disposableReports != null && activity.disposableReports?.isDisposed == false)
            return
        isBottomProgressVisible.value = true
        // With no pending offset, paging starts after the shown cards, so 20 shown cards mean a
        // request from offset 20.
        reportsLoaded.value = activity.offsetReports ?: reportsToShow.value.size
        activity.disposable?.dispose()
        activity.disposable = activity.viewModel.searchReports(reportsLoaded.value, EntityType.PERSON, activity.query.value, MainActivity.filters)
            .subscribe(
                { items: ItemsList<Card> ->
                    if (activity.offsetReports != null)
                        // A pending offset makes this response replace the list rather than extend
                        // it.
                        activity.reports.value?.clear()
                    activity.offsetReports = null
                    activity.reports.value?.addAll(items.items ?: listOf())
                    reportsToShow.value = activity.getReports(tabIndex = activity.reportsTabIndex.value, reports = activity.reports.value ?: listOf())
                    isBottomProgressVisible.value = false
                },
                { e: Throwable ->
                    Timber.e(e)
                    isBottomProgressVisible.value = false
                }
            )
    }
}
