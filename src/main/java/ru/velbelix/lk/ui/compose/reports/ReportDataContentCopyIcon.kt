/*
 * Draws an outlined copy icon in the shared blue, with a null content description so screen
 * readers skip it.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.ui.compose.Colors

@Composable
fun ReportDataContentCopyIcon() {
    // Modifier.size(16.dp) shrinks it below the Material default icon size of 24 dp.
    Icon(
        Icons.Outlined.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = Colors.blue
    )
}
