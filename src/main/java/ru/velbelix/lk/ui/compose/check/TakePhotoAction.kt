/*
 * Closes the dialog, then passes the shared file-data state to the take-photo callback so it can
 * update the image data.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

internal class TakePhotoAction(
    private val openDialog: MutableState<Boolean>,
    private val onTakePhoto: (MutableState<ImageFileData>) -> Unit,
    private val fileData: MutableState<ImageFileData>,
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        onTakePhoto(fileData)
    }
}
