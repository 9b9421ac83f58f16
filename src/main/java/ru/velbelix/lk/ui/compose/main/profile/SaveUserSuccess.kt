/*
 * Success callback for saving the user: stores the returned user, stops progress and leaves edit
 * mode on the activity.
 */
package ru.velbelix.lk.ui.compose.main.profile

import android.app.Activity
import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.user.User

internal class SaveUserSuccess(
    private val activity: ProfileActivity,
    private val isProgress: MutableState<Boolean>,
) : (User) -> Unit {

    override fun invoke(user: User) {
        activity.user.value = user
        isProgress.value = false
        activity.isEditMode.value = false
        // Marks the activity result as OK for its caller.
        activity.setResult(Activity.RESULT_OK)
    }
}
