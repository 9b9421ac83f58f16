/*
 * Supplies the composable body of the check form, picking the vehicle or person form from the view
 * model's check type; the vehicle form gets the sheet state, scope, validity and progress flags
 * and the short-report flag, while the person form gets only the stage.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import ru.velbelix.lk.entity.client.EntityType

@OptIn(ExperimentalMaterialApi::class)
class CheckFormContentSlot(
    private val activity: CheckFormActivity,
    private val bottomSheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val isInputValid: MutableState<Boolean>,
    private val buttonProgress: MutableState<Boolean>,
    private val stage: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every type other than VEHICLE falls through to the person form.
        when (activity.viewModel.checkType) {
            EntityType.VEHICLE -> activity.CheckVehicleForm(
                bottomSheetState,
                coroutineScope,
                isInputValid,
                buttonProgress,
                activity.isShortReportRequested
            )

            else -> activity.CheckPersonForm(stage)
        }
    }
}
