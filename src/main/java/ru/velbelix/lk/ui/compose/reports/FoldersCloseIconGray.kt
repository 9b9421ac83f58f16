/*
 * Draws a filled close icon in the platform gray rather than a shared color, with a null content
 * description so screen readers skip it.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun FoldersCloseIconGray() {
    Icon(
        Icons.Filled.Close,
        contentDescription = null,
        tint = Color.Gray
    )
}
