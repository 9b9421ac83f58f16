/*
 * Keeps one reusable composable that draws a vertical three-dot icon in caption color, with no
 * content description.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import ru.velbelix.lk.ui.compose.Colors

public object ComposableSingletonsReportListItemKt {
  internal val `lambda-1`: @Composable () -> Unit = {
    Icon(Icons.Filled.MoreVert, contentDescription = null, tint = Colors.TextCaption)
  }
}
