/*
 * Starts a profile save. It raises the progress flag, sends the activity's six edited field values
 * through the view model, and routes the result to SaveUserSuccess or SaveUserError, both of which
 * are given the progress flag.
 */
package ru.velbelix.lk.ui.compose.main.profile

import androidx.compose.runtime.MutableState

class SaveUserInfoAction(
    private val isProgress: MutableState<Boolean>,
    private val activity: ProfileActivity
) : () -> Unit {
    override fun invoke() {
        isProgress.value = true
        // Disposing the previous request first means only the newest save delivers callbacks.
        activity.userDataDisposable?.dispose()
        activity.userDataDisposable =
            activity.viewModel.saveUserInfo(
                activity.userPosition.value,
                activity.userPhone.value,
                activity.userWorkPhone.value,
                activity.userSkype.value,
                activity.userTelegram.value,
                activity.userContacts.value
            ).subscribe(SaveUserSuccess(activity, isProgress)::invoke, SaveUserError(isProgress, activity)::invoke)
    }
}
