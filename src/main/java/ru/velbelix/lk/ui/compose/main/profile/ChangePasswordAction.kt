/*
 * Zero-argument callback that forwards each invocation to the activity's changePassword.
 */
package ru.velbelix.lk.ui.compose.main.profile

class ChangePasswordAction(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.changePassword()
    }
}
