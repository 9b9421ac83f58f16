/*
 * Handles a failed refresh by resetting the selection state in the same way as ArticlesRefreshed,
 * but leaving the existing articles unchanged. The refresh indicator is always turned off.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.model.data.server.ServerError
import timber.log.Timber

class RefreshError(
    private val incompatibleArticles: MutableList<String>,
    private val selectedChecks: MutableList<Article>,
    private val selectedType: MutableState<EntityType>,
    private val buttonEnabled: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val activity: MainActivity
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        Timber.e(t)
        incompatibleArticles.clear()
        selectedChecks.clear()
        selectedType.value = EntityType.ANY
        buttonEnabled.value = false
        isRefreshing.value = false
        // As in ArticlesError, only errors other than ServerError raise the internet-error flag.
        // The retry callback clears the flag and nulls the articles.
        if (t !is ServerError) {
            activity.isInternetError.value = true
            activity.internetErrorCallback = {
                activity.isInternetError.value = false
                activity.articles.value = null
            }
        }
    }

}
