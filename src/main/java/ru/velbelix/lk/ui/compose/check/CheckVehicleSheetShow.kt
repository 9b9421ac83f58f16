/*
 * Opens the modal bottom sheet only when it is hidden; show suspends, so callers need a coroutine.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun CheckVehicleSheetShow(bottomSheetState: ModalBottomSheetState) {
    if (!bottomSheetState.isVisible) {
        bottomSheetState.show()
    }
}
