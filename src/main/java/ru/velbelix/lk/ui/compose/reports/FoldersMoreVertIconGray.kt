/*
 * Draws a filled vertical three-dot icon in the platform gray, with a null content description so
 * accessibility services treat it as decorative.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun FoldersMoreVertIconGray() {
    Icon(
        Icons.Filled.MoreVert,
        contentDescription = null,
        tint = Color.Gray
    )
}
