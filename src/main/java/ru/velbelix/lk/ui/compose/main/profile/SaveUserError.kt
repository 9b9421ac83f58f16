/*
 * Failure callback for saving the user: logs the error, clears the progress flag and raises the
 * activity's internet-error flag.
 */
package ru.velbelix.lk.ui.compose.main.profile

import androidx.compose.runtime.MutableState
import timber.log.Timber

internal class SaveUserError(
    private val isProgress: MutableState<Boolean>,
    private val activity: ProfileActivity,
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.e(e)
        isProgress.value = false
        activity.isInternetError.value = true
    }
}
