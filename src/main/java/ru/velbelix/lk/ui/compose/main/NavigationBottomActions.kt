package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.ui.compose.Colors

/**
 * Click action of the checks tab (index 0).
 */
internal fun navigationCheckClick(navigationCallback: (Int) -> Unit, activity: MainActivity): () -> Unit =
    { navigationCallback(0) }

/**
 * Click action of the More tab (index 3).
 */
internal fun navigationMoreClick(navigationCallback: (Int) -> Unit): () -> Unit = { navigationCallback(3) }

/**
 * Icon of the More tab, purple while the tab is selected.
 */
internal fun navigationMoreIcon(navigationIndex: MutableState<Int>): @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.MoreHoriz, contentDescription = null, modifier = Modifier
            .size(24.dp), tint = if (navigationIndex.value == 3) Colors.purple
        else Colors.navTabUnselected
    )
}
