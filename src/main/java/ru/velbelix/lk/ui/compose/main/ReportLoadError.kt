/*
 * Logs report loading failures; for errors other than ServerError it also flags an internet error
 * and registers a retry callback that clears reports.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.model.data.server.ServerError

import timber.log.Timber

internal class ReportLoadError(private val activity: MainActivity) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
        // A ServerError is only logged, with no flag set.
        if (e !is ServerError) {
            activity.isInternetError.value = true
            activity.internetErrorCallback = {
                activity.reports.value = null
                activity.isInternetError.value = false
            }
        }
    }
}
