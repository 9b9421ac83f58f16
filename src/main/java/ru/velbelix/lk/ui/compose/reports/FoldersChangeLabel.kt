/*
 * Shows a fixed uppercase Russian action label in the shared purple color; as a RowScope extension
 * it can only be called inside a Row.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.ui.compose.Colors

@Composable
fun RowScope.FoldersChangeLabel() {
    // The 8 dp horizontal padding keeps the label apart from its row neighbors.
    Text(
        text = "ИЗМЕНИТЬ",
        modifier = Modifier
            .padding(horizontal = 8.dp),
        color = Colors.purple
    )
}
