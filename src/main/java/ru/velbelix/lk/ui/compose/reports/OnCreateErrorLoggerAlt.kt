package ru.velbelix.lk.ui.compose.reports

import timber.log.Timber

/**
 * Logs the failure through Timber and swallows it, so nothing is rethrown to the caller.
 */
class OnCreateErrorLoggerAlt : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
