/*
 * A composable function object that renders NoInternetScreen, whose action restarts the app
 * through the owning StartActivity.
 */
package ru.velbelix.lk.ui.compose.start

import androidx.compose.runtime.Composable
import ru.velbelix.lk.ui.compose.main.NoInternetScreen

internal class NoInternetContent(private val activity: StartActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NoInternetScreen(StartAppAction(activity))
    }
}
