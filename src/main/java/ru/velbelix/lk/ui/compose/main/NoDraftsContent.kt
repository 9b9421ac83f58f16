package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.Composable

@Composable
private fun NoDraftsContent(activity: MainActivity) {
    NoDraftsScreen(
        {
            // The button switches navigation to index zero.
            activity.navigationIndex.value = 0
        }
    )
}
