package ru.velbelix.lk.ui.compose.reports

import timber.log.Timber

/**
 * Error callback for creation; only logs through Timber.
 */
object OnCreateErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
