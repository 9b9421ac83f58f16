/*
 * Renders the empty-reports screen; its action sets the activity's navigation index to 0.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.Composable

internal class NoReportsContent(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        NoReportsScreen {
            activity.navigationIndex.value = 0
        }
    }
}
