/*
 * Draws an outlined iOS-style share icon tinted with the shared secondary color, with a null
 * content description so it is treated as decorative.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.IosShare
import androidx.compose.runtime.Composable

import ru.velbelix.lk.ui.compose.Colors

@Composable
fun ReportDataIosShareIcon() {
    Icon(
        Icons.Outlined.IosShare,
        contentDescription = null,
        tint = Colors.secondary
    )
}
