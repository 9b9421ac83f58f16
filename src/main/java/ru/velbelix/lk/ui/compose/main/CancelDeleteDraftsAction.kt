/*
 * Cancels a pending drafts deletion through the activity, then clears the deleting flag and puts
 * the screen back into edit mode.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState

internal class CancelDeleteDraftsAction(
    private val activity: MainActivity,
    private val isDeletingDrafts: MutableState<Boolean>,
    private val isEditMode: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        activity.cancelDeleteDrafts()
        isDeletingDrafts.value = false
        isEditMode.value = true
    }
}
