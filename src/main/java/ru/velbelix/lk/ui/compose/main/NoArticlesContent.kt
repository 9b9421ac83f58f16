/*
 * A composable that shows NoArticlesScreen, whose action calls the activity's callSupport.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.Composable

class NoArticlesContent(
    private val activity: MainActivity
) {

    @Composable
    operator fun invoke () {
        NoArticlesScreen(
        ) {
            activity.callSupport()
        }
    }

}
