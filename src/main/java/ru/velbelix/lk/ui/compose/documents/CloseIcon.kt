/*
 * Draws an outlined close icon in the secondary color with a null content description, so
 * accessibility services treat it as decorative.
 */
package ru.velbelix.lk.ui.compose.documents

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import ru.velbelix.lk.ui.compose.Colors

@Composable
fun CloseIcon() {
    Icon(
        Icons.Outlined.Close,
        null,
        tint = Colors.secondary
    )
}
