/*
 * Forwards a chosen draft card to the activity's editDraft.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.entity.client.Card

internal class EditDraftHandler(
    private val activity: MainActivity,
) : (Card) -> Unit {
    override fun invoke(card: Card) {
        activity.editDraft(card)
    }
}
