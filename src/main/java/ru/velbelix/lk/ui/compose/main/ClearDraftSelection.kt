/*
 * Leaves edit mode and empties the draft selection, resetting the shared count to 0 so that it
 * matches the now empty selectedDrafts list.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Card

private class ClearDraftSelection(
    private val isEditMode: MutableState<Boolean>,
    private val selectedDrafts: MutableList<Card>,
    private val selectedDraftsAmount: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        isEditMode.value = false
        selectedDrafts.clear()
        selectedDraftsAmount.value = 0
    }
}
