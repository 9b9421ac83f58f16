/*
 * Marks the drafts list as refreshing by setting the activity flag.
 */
package ru.velbelix.lk.ui.compose.main

internal class StartDraftsRefresh(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.isDraftsListRefreshing.value = true
    }
}
