/*
 * Ends a card save by clearing the progress flag and setting the shared stage to 1.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

class ResetSaveStage(
    private val isCardSaveInProgress: MutableState<Boolean>,
    private val stage: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        isCardSaveInProgress.value = false
        stage.value = 1
    }

}
