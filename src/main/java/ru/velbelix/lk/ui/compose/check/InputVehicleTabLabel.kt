/*
 * Shows the label for the selected tab index, matching the tab titles for 0 to 2 and showing empty
 * text for any other index.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun InputVehicleTabLabel(tabIndex: MutableState<Int>) {
    Text(
        when (tabIndex.value) {
            0 -> "Госномер"
            1 -> "VIN"
            2 -> "Кузов"
            else -> ""
        }
    )
}
