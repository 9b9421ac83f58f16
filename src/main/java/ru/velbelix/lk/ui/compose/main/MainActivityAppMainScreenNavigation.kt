/*
 * Sets the selected tab index and clears state that belongs to other tabs. Index 0 drops loaded
 * articles, any index but 1 clears search and filters, and any index but 2 resets draft paging.
 */
package ru.velbelix.lk.ui.compose.main

class MainActivityAppMainScreenNavigation(
    private val activity: MainActivity
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        activity.navigationIndex.value = index
        if (activity.navigationIndex.value == 0) activity.articles.value = null
        if (activity.navigationIndex.value != 1) {
            activity.onSearchQueryChanged(null)
            MainActivity.filters.clear()
            // The value is computed from the just-cleared filters, so it is false here.
            activity.isFiltered.value = MainActivity.filters.isNotEmpty()
        }
        if (activity.navigationIndex.value != 2) {
            activity.offsetDrafts = 0
            activity.drafts.value = null
        }
    }
}
