/*
 * Draws three search tabs over one shared tab index and colors the selected tab's label. Tapping
 * VIN or body clears the activity's previous plate, VIN and body values, the field error, the
 * vehicle input and virtual card, and the field text, then disables the button. The plate tab
 * hands its click to a reset action instead.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.layout.height
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.ui.car.save.InputType
import ru.velbelix.lk.ui.compose.Colors

@Composable
internal fun CheckVehicleTabs(
    tabIndex: MutableState<Int>,
    activity: CheckFormActivity,
    fieldError: MutableState<String?>,
    fieldValue: MutableState<String>,
    buttonEnabled: MutableState<Boolean>
) {
    Tab(
        selected = tabIndex.value == 0,
        // Plate tab resets the form to an empty plate input.
        onClick = ResetVehicleFormAction(activity, fieldError, tabIndex, fieldValue, buttonEnabled),
        modifier = Modifier.height(48.dp),
        content = {
            Text("Госномер", color = if (tabIndex.value == 0) Colors.purple else Colors.tabUnselected)
        }
    )
    // Index 1 must match the VIN case in the tab label, which maps 0, 1 and 2 to these same
    // titles.
    Tab(
        selected = tabIndex.value == 1,
        onClick = {
            activity.prevGRZ = ""
            activity.prevVIN = ""
            activity.prevBODY = ""
            fieldError.value = null
            tabIndex.value = 1
            activity.viewModel.vehicleData.value?.apply {
                virtualCard = null
                input = ""
                inputType = InputType.VIN
            }
            fieldValue.value = ""
            buttonEnabled.value = false
        },
        modifier = Modifier.height(48.dp),
        content = {
            Text("VIN", color = if (tabIndex.value == 1) Colors.purple else Colors.tabUnselected)
        }
    )
    // Does the same reset as the VIN tab, differing only in index 2 and the BODY input type.
    Tab(
        selected = tabIndex.value == 2,
        onClick = {
            activity.prevGRZ = ""
            activity.prevVIN = ""
            activity.prevBODY = ""
            fieldError.value = null
            tabIndex.value = 2
            activity.viewModel.vehicleData.value?.apply {
                virtualCard = null
                input = ""
                inputType = InputType.BODY
            }
            fieldValue.value = ""
            buttonEnabled.value = false
        },
        modifier = Modifier.height(48.dp),
        content = {
            Text("Кузов", color = if (tabIndex.value == 2) Colors.purple else Colors.tabUnselected)
        }
    )
}
