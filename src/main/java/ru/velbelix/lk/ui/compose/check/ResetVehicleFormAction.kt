/*
 * Resets the vehicle lookup form by blanking the activity's previous GRZ, VIN and BODY values,
 * clearing the field error, selecting tab 0, emptying the field and disabling the button.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

import ru.velbelix.lk.ui.car.save.InputType

class ResetVehicleFormAction(
    private val activity: CheckFormActivity,
    private val fieldError: MutableState<String?>,
    private val tabIndex: MutableState<Int>,
    private val fieldValue: MutableState<String>,
    private val buttonEnabled: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        activity.prevGRZ = ""
        activity.prevVIN = ""
        activity.prevBODY = ""
        fieldError.value = null
        tabIndex.value = 0
        // If vehicleData holds null, these three view model resets are skipped.
        activity.viewModel.vehicleData.value?.virtualCard = null
        activity.viewModel.vehicleData.value?.input = ""
        activity.viewModel.vehicleData.value?.inputType = InputType.GRZ
        fieldValue.value = ""
        buttonEnabled.value = false
    }

}
