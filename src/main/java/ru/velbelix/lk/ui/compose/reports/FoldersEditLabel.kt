/*
 * Shows a fixed Russian edit label in the primary text color with the theme's body1 style; as a
 * RowScope extension it only works inside a Row.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.ui.compose.Colors

@Composable
fun RowScope.FoldersEditLabel() {
    // The 16 dp vertical padding adds height above and below the text, and fillMaxWidth makes it
    // take the full width the Row offers it.
    Text(
        text = "Редактировать",
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 16.dp)
            .fillMaxWidth(),
        color = Colors.textPrimary,
        style = MaterialTheme.typography.body1
    )
}
