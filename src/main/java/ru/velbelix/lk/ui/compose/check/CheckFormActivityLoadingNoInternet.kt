/*
 * Shows the shared no-internet screen for the loading state, passing a
 * CheckFormActivityLoadingRetry bound to the activity as the retry action.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import ru.velbelix.lk.ui.compose.main.NoInternetScreen

/**
 * No-internet content composed from onCreate; retry runs the activity's internetErrorCallback.
 */
@Composable
internal fun CheckFormActivityLoadingNoInternet(activity: CheckFormActivity) {
    NoInternetScreen(CheckFormActivityLoadingRetry(activity))
}
