/*
 * Returns the person form to its first stage by setting stage to 0.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

class ResetStageAction(private val stage: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        stage.value = 0
    }
}
