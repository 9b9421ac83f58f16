/*
 * Closes the dialog, then hands the shared file-data state to the gallery callback so the chosen
 * image can be written into it.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

internal class ChooseFromGalleryAction(
    private val openDialog: MutableState<Boolean>,
    private val onChooseFromGallery: (MutableState<ImageFileData>) -> Unit,
    private val fileData: MutableState<ImageFileData>,
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        onChooseFromGallery(fileData)
    }
}
