/*
 * Dismisses a dialog by setting its shared visibility state to false.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

internal class CloseDialogAction(private val openDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }
}
