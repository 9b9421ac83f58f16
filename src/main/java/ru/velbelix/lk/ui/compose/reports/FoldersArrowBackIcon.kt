/*
 * Draws a filled back-arrow icon tinted with the shared primary text color; the null content
 * description marks it as decorative for screen readers.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

import ru.velbelix.lk.ui.compose.Colors

@Composable
fun FoldersArrowBackIcon() {
    Icon(
        Icons.Filled.ArrowBack, contentDescription = null,
        tint = Colors.textPrimary
    )
}
