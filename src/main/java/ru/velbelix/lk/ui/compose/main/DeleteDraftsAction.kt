/*
 * Starts deleting the selected drafts by handing every shared selection, progress and countdown
 * state to the activity's deleteDrafts.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Card

internal class DeleteDraftsAction(
    private val selectedDraftsAmount: MutableState<Int>,
    private val activity: MainActivity,
    private val isEditMode: MutableState<Boolean>,
    private val selectedDrafts: MutableList<Card>,
    private val isDeletingDrafts: MutableState<Boolean>,
    private val countdown: MutableState<Int>,
    private val progress: MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        // With a count of 0 the action does nothing, so pressing delete with no selection never
        // reaches deleteDrafts.
        if (selectedDraftsAmount.value > 0) {
            activity.deleteDrafts(isEditMode, selectedDrafts, isDeletingDrafts, selectedDraftsAmount, countdown, progress)
        }
    }
}
