/*
 * Sets the activity's drafts refreshing flag to true when invoked.
 */
package ru.velbelix.lk.ui.compose.main

private class ShowDraftsRefreshing(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.isDraftsListRefreshing.value = true
    }
}
