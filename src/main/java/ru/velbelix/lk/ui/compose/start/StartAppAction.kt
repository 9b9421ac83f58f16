/*
 * A callback object that asks the owning StartActivity to start the app.
 */
package ru.velbelix.lk.ui.compose.start

internal class StartAppAction(private val activity: StartActivity) : () -> Unit {
    override fun invoke() {
        activity.startApp()
    }
}
