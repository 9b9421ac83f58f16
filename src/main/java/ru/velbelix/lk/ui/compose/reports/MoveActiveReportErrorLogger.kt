/*
 * Error callback that logs the throwable through Timber and rethrows nothing.
 */
package ru.velbelix.lk.ui.compose.reports

import timber.log.Timber

object MoveActiveReportErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
