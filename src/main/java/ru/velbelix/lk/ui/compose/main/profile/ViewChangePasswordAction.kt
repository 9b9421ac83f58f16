/*
 * Callback that triggers the activity's changePassword each time it is invoked.
 */
package ru.velbelix.lk.ui.compose.main.profile

class ViewChangePasswordAction(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.changePassword()
    }
}
