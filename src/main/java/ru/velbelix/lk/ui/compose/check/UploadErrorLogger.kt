package ru.velbelix.lk.ui.compose.check

import timber.log.Timber

// Logs the error and reports failure to the callback.
internal class UploadErrorLogger(
    private val callback: (Boolean) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Only false is ever reported here; success goes elsewhere.
        Timber.e(e)
        callback(false)
    }
}
