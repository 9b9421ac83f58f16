/*
 * A callback for the two-factor warning that delegates to StartActivity.callSupport.
 */
package ru.velbelix.lk.ui.compose.start

internal class Warning2FACallSupport(private val activity: StartActivity) : () -> Unit {
    override fun invoke() {
        activity.callSupport()
    }
}
