/*
 * Logs a recognition failure through Timber and then reports false to the callback.
 */
package ru.velbelix.lk.ui.compose.check

import timber.log.Timber

internal class ApplyRecognizedAttachmentsErrorAction(private val callback: (Boolean) -> Unit) :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e(it)
        callback.invoke(false)
    }
}
