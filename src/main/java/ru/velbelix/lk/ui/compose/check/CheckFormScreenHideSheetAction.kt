/*
 * Closes the modal bottom sheet and clears the activity's short-report request flag.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class CheckFormScreenHideSheetAction(
    private val coroutineScope: CoroutineScope,
    private val activity: CheckFormActivity,
    private val bottomSheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // hide() is suspending, so it is launched; the flag below is cleared at once, before the
        // animation ends.
        coroutineScope.launch { bottomSheetState.hide() }
        activity.isShortReportRequested.value = false
    }
}
