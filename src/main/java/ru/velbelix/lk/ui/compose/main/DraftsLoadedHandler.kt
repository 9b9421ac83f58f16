/*
 * Replaces the activity's drafts with a loaded page. It creates the list when it is null and
 * otherwise reuses the same list object.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.entity.client.Card

internal class DraftsLoadedHandler(
    private val activity: MainActivity,
) : (List<Card>) -> Unit {
    override fun invoke(cards: List<Card>) {
        if (activity.drafts.value == null) {
            activity.drafts.value = arrayListOf()
        } else {
            activity.drafts.value?.clear()
        }
        activity.drafts.value?.addAll(cards)
    }
}
