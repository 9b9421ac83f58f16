/*
 * A callback for the two-factor warning that delegates to StartActivity.emailSupport.
 */
package ru.velbelix.lk.ui.compose.start

internal class Warning2FAEmailSupport(private val activity: StartActivity) : () -> Unit {
    override fun invoke() {
        activity.emailSupport()
    }
}
