/*
 * Callable click handler that sends a null search query to the activity.
 */
package ru.velbelix.lk.ui.compose.main

class ReportsSearchClearClick(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.onSearchQueryChanged(null)
    }
}
