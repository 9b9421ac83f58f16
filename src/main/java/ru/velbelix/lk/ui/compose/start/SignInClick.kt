/*
 * A callback object that forwards a sign-in click to StartActivity.onSignInClicked.
 */
package ru.velbelix.lk.ui.compose.start

internal class SignInClick(private val activity: StartActivity) : () -> Unit {
    override fun invoke() {
        activity.onSignInClicked()
    }
}
