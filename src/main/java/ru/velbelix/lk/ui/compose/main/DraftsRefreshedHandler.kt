/*
 * Replaces the contents of the drafts list with refreshed cards, reusing the list or creating it,
 * then clears the refreshing flag.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.entity.client.Card

internal class DraftsRefreshedHandler(
    private val activity: MainActivity,
) : (List<Card>) -> Unit {
    override fun invoke(cards: List<Card>) {
        // For example, 4 old drafts and 6 new cards leave exactly those 6.
        if (activity.drafts.value == null) {
            activity.drafts.value = arrayListOf()
        } else {
            activity.drafts.value?.clear()
        }
        activity.drafts.value?.addAll(cards)
        activity.isDraftsListRefreshing.value = false
    }
}
