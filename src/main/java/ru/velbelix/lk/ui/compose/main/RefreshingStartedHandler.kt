/*
 * Turns on drafts refreshing for any call; the index argument is not read.
 */
package ru.velbelix.lk.ui.compose.main

internal class RefreshingStartedHandler(
    private val activity: MainActivity,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.isDraftsListRefreshing.value = true
    }
}
