/*
 * Renders the same filled gray close icon with a null content description as FoldersCloseIconGray;
 * the two differ only in name.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun FoldersDismissIconGray() {
    Icon(
        Icons.Filled.Close,
        contentDescription = null,
        tint = Color.Gray
    )
}
