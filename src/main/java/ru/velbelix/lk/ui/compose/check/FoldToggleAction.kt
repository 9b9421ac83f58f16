/*
 * Flips the shared fold state, so each call alternates between folded and unfolded.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

internal class FoldToggleAction(
    private val foldState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        foldState.value = !foldState.value
    }
}
