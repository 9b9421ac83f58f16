/*
 * Copies a freshly loaded article list into the activity's `articles` state.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.entity.client.Article

class ArticlesLoaded(
    private val activity: MainActivity
) : (List<Article>) -> Unit {

    override fun invoke(it: List<Article>) {
        // With no list yet, a new ArrayList is created. Otherwise the existing one is cleared and
        // refilled in place.
        if (activity.articles.value == null)
            activity.articles.value = ArrayList()
        else (activity.articles.value as ArrayList?)?.clear()
        (activity.articles.value as ArrayList?)?.addAll(it)
    }

}
