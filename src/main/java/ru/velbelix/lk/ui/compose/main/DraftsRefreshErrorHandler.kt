/*
 * Handles a failed drafts refresh: it logs the error and always ends the refreshing indicator. For
 * non-ServerError failures it then shows the internet error, with a callback that resets the
 * drafts.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.model.data.server.ServerError
import timber.log.Timber

internal class DraftsRefreshErrorHandler(
    private val activity: MainActivity,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
        activity.isDraftsListRefreshing.value = false
        if (throwable !is ServerError) {
            activity.isInternetError.value = true
            activity.internetErrorCallback = {
                activity.drafts.value = null
                activity.isInternetError.value = false
            }
        }
    }
}
