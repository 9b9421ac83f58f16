/*
 * Closes the dialog before passing the shared file-data state to the open-file callback, so it can
 * update it.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

internal class OpenFileAction(
    private val openDialog: MutableState<Boolean>,
    private val onOpenFile: (MutableState<ImageFileData>) -> Unit,
    private val fileData: MutableState<ImageFileData>,
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        onOpenFile(fileData)
    }
}
