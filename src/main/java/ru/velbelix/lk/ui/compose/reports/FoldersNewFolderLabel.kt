/*
 * Shows a fixed Russian new-folder label in the primary text color with body1 style, sized to
 * share a Row with other items.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.ui.compose.Colors

@Composable
fun RowScope.FoldersNewFolderLabel() {
    // weight(1f) gives the label only the space left after unweighted siblings, and Ellipsis then
    // cuts a long text with an ellipsis instead of pushing them out.
    Text(
        text = "Новая папка",
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = 8.dp),
        color = Colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.body1,
    )
}
