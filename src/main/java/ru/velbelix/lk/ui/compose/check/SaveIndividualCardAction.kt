/*
 * Starts saving the individual card and hands the view model two callbacks, ResetSaveStage and
 * SaveIndividualCardErrorHandler.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

class SaveIndividualCardAction(
    private val isCardSaveInProgress: MutableState<Boolean>,
    private val activity: CheckFormActivity,
    private val stage: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        // Set before the call so the flag is already on when either callback runs; both callbacks
        // share this flag and set it back to false.
        isCardSaveInProgress.value = true
        activity.viewModel.saveIndividualCard(
            ResetSaveStage(isCardSaveInProgress, stage),
            SaveIndividualCardErrorHandler(isCardSaveInProgress, activity)
        )
    }

}
