/*
 * Shows the empty-drafts screen, whose action sets navigationIndex to 0.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.Composable

@Composable
internal fun NoDraftsContent(activity: MainActivity) {
    NoDraftsScreen(
        {
            activity.navigationIndex.value = 0
        }
    )
}
