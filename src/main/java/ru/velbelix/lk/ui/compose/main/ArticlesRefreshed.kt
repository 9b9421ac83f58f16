/*
 * Completes a pull-to-refresh by resetting the whole selection state and swapping in the newly
 * received articles. It uses the same fill-in-place logic as ArticlesLoaded, but first drops any
 * earlier selections and incompatibilities.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType

class ArticlesRefreshed(
    private val incompatibleArticles: MutableList<String>,
    private val selectedChecks: MutableList<Article>,
    private val selectedType: MutableState<EntityType>,
    private val buttonEnabled: MutableState<Boolean>,
    private val activity: MainActivity,
    private val isRefreshing: MutableState<Boolean>
) : (List<Article>) -> Unit {

    override fun invoke(it: List<Article>) {
        // The old selections may point to articles that are no longer in the list, so they are
        // cleared first, the type goes back to ANY and the start button is disabled.
        incompatibleArticles.clear()
        selectedChecks.clear()
        selectedType.value = EntityType.ANY
        buttonEnabled.value = false
        if (activity.articles.value == null)
            activity.articles.value = ArrayList()
        else (activity.articles.value as ArrayList?)?.clear()
        (activity.articles.value as ArrayList?)?.addAll(it)
        // This is set last, so the refresh indicator hides only after the new list is in place.
        isRefreshing.value = false
    }

}
