/*
 * Shows the no-internet screen; its action runs the activity's internetErrorCallback when one is
 * set.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.Composable

@Composable
fun MainActivityAppMainScreenNoInternet(activity: MainActivity) {

    NoInternetScreen(
        {
            activity.internetErrorCallback?.invoke()
        }
    )
}
