/*
 * Draws one folder row inside a Row: a swatch in the folder's colour, the folder name and an
 * overflow button. The button makes this folder the activity's selected folder, then opens the
 * shared modal bottom sheet on the given coroutine scope. Rows talk to the sheet only through
 * activity.selectedFolder.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.velbelix.lk.entity.client.Folder
import ru.velbelix.lk.ui.compose.Colors

class FolderRowContent(
    private val folder: Folder,
    private val activity: FoldersActivity,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
) {
    @Composable
    fun RowScope.invoke() {
        // Filled circle in the folder colour with a light grey outline on top
        Box {
            Icon(
                imageVector = Icons.Filled.Circle,
                contentDescription = null,
                tint = folder.getColor()
            )

            Icon(
                imageVector = Icons.Outlined.Circle,
                contentDescription = null,
                tint = Color.LightGray
            )
        }

        Text(
            text = folder.name ?: "Без имени",
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            color = Colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body1,
        )

        IconButton(onClick = {
            activity.selectedFolder.value = folder
            coroutineScope.launch {
                // show() suspends, so it runs in a coroutine; an open sheet is not shown again,
                // but the selected folder still changes.
                if (!bottomSheetState.isVisible) {
                    bottomSheetState.show()
                }
            }
        }) {
            Icon(
                Icons.Outlined.MoreVert, contentDescription = null
            )
        }
    }
}
