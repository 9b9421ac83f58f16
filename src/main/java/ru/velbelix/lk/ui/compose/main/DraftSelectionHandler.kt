/*
 * Selects a draft from outside edit mode: it enters edit mode and checks the draft given at
 * construction through the shared callback.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Card

internal class DraftSelectionHandler(
    private val isDeletingDrafts: MutableState<Boolean>,
    private val isEditMode: MutableState<Boolean>,
    private val onCheckedChange: (Boolean, MutableState<Boolean>, Card) -> Unit,
    private val checkState: MutableState<Boolean>,
    private val draft: Card,
) : (Card) -> Unit {
    override fun invoke(card: Card) {
        // While drafts are being deleted, any call returns without changing state.
        if (isDeletingDrafts.value) return
        if (!isEditMode.value) {
            isEditMode.value = true
            onCheckedChange(true, checkState, draft)
        }
    }
}
