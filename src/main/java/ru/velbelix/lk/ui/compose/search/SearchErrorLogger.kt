/*
 * Function object that reports any throwable passed to it to Timber at error level.
 */
package ru.velbelix.lk.ui.compose.search

import timber.log.Timber

private object SearchErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
