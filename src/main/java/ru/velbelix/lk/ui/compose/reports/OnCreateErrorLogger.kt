package ru.velbelix.lk.ui.compose.reports

import timber.log.Timber

/**
 * Error callback for creation; only logs through Timber.
 *
 * Logs the failure through Timber and swallows it, so nothing is rethrown to the caller.
 */
object OnCreateErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
