/*
 * Loads the next page of drafts for the current tab and appends it to the activity's list. The
 * offset is the current list size. A bottom progress flag shows during the request and clears on
 * success or error.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.EntityType
import timber.log.Timber

internal class LoadNextDraftsPage(
    private val isBottomProgressVisible: MutableState<Boolean>,
    private val activity: MainActivity,
    private val tabIndex: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        isBottomProgressVisible.value = true
        activity.offsetDrafts = activity.drafts.value?.size ?: 0
        // Disposing the previous subscription keeps an earlier request from also appending its
        // results.
        activity.disposable?.dispose()
        // Tab 1 lists persons, tab 2 vehicles, any other tab all drafts
        val draftsType = when (tabIndex.value) {
            1 -> EntityType.PERSON
            2 -> EntityType.VEHICLE
            else -> null
        }
        activity.disposable = activity.viewModel.getDrafts(draftsType, activity.offsetDrafts ?: 0)
            .subscribe({
                activity.drafts.value?.addAll(it)
                // For example, 20 loaded drafts give offset 20 for the request, and 10 more bring
                // it to 30.
                activity.offsetDrafts = activity.drafts.value?.size ?: 0
                isBottomProgressVisible.value = false
            }, {
                Timber.e(it)
                isBottomProgressVisible.value = false
            })
    }
}
