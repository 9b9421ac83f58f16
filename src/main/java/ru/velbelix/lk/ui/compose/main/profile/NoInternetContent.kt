/*
 * Composable wrapper that draws NoInternetScreen and hands it the activity's loadUser as its
 * callback.
 */
package ru.velbelix.lk.ui.compose.main.profile

import androidx.compose.runtime.Composable
import ru.velbelix.lk.ui.compose.main.NoInternetScreen

class NoInternetContent(private val activity: ProfileActivity) {
    @Composable
    operator fun invoke() {
        NoInternetScreen(activity::loadUser)
    }
}
