/*
 * Enables the vehicle button exactly when the view model reports the vehicle data as valid.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

class VehicleButtonStateUpdate(
    private val buttonEnabled: MutableState<Boolean>,
    private val activity: CheckFormActivity
) : () -> Unit {

    override fun invoke() {
        buttonEnabled.value = activity.viewModel.isVehicleDataValid()
    }

}
