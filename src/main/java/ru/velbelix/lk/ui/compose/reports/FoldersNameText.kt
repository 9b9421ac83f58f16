/*
 * Shows a fixed Russian folder-name caption with the default Text color and style.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun FoldersNameText() {
    Text(text = "Название папки")
}
