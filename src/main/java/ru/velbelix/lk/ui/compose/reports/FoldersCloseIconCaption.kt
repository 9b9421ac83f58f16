/*
 * Draws a filled close icon tinted with the shared caption color, with a null content description
 * so accessibility services treat it as decorative.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

import ru.velbelix.lk.ui.compose.Colors

@Composable
fun FoldersCloseIconCaption() {
    Icon(
        Icons.Filled.Close,
        contentDescription = null,
        tint = Colors.textCaption
    )
}
