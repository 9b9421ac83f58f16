/*
 * Logs a failed drafts load. Failures that are not ServerError raise the activity's internet error
 * flag and install a callback that clears the drafts and that flag.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.model.data.server.ServerError
import timber.log.Timber

internal class DraftsLoadErrorHandler(
    private val activity: MainActivity,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
        if (throwable !is ServerError) {
            activity.isInternetError.value = true
            activity.internetErrorCallback = {
                activity.drafts.value = null
                activity.isInternetError.value = false
            }
        }
    }
}
