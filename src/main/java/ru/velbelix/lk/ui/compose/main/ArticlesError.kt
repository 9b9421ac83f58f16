/*
 * Handles a failed article load by logging it and, for errors other than ServerError, raising the
 * activity's internet-error flag.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.model.data.server.ServerError
import timber.log.Timber

class ArticlesError(
    private val activity: MainActivity
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        Timber.e(t)
        if (t !is ServerError) {
            activity.isInternetError.value = true
            // The retry callback clears the flag and sets articles back to null, which is the same
            // null state ArticlesLoaded checks for.
            activity.internetErrorCallback = {
                activity.isInternetError.value = false
                activity.articles.value = null
            }
        }
    }

}
