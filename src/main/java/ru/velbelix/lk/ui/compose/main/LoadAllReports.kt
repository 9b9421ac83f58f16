package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.ui.compose.ItemsList
import timber.log.Timber

internal class LoadAllReports(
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
        // Counts every loaded report, not the filtered shown list, and uses 0 when nothing is
        // loaded yet. A pending offset is used instead, since the result handler clears the list.
        reportsLoaded.value = activity.offsetReports ?: activity.reports.value?.size ?: 0
        // Drops the previous subscription before a new one is stored, so two result handlers never
        // write to the list.
        activity.disposable?.dispose()
        activity.disposable = activity.viewModel.searchReports(reportsLoaded.value, EntityType.ANY, activity.query.value, MainActivity.filters)
            .subscribe(
                { items: ItemsList<Card> ->
                    if (activity.offsetReports != null)
                        activity.reports.value?.clear()
                    activity.offsetReports = null
                    activity.reports.value?.addAll(items.items ?: listOf())
                    reportsToShow.value = activity.getReports(tabIndex = activity.reportsTabIndex.value, reports = activity.reports.value ?: listOf())
                    isBottomProgressVisible.value = false
                },
                { e: Throwable ->
                    Timber.e(e)
                    // Hides the bottom spinner on failure too.
                    isBottomProgressVisible.value = false
                }
            )
    }
}
