/*
 * Logs a failed attachment deletion through Timber and does nothing else.
 */
package ru.velbelix.lk.ui.compose.check

import timber.log.Timber

internal object DeleteAttachmentErrorAction : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e(it)
    }
}
