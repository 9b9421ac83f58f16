/*
 * Turns a card id string into a single IndividualAttachment result by calling one interactor
 * method chosen from the constructor's flags; the type and file are used only by the two upload
 * branches.
 */
package ru.velbelix.lk.ui.compose.check

import io.reactivex.SingleSource
import java.io.File
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType

// Upload/recognise step. Decides which of three paths applies based on whether there
// already is an uploaded attachment and whether recognition is mandatory.
internal class AttachmentUploader(
    private val uploadedAttachment: IndividualAttachment?,
    private val isRecognitionMandatory: Boolean,
    private val viewModel: CheckFormViewModel,
    private val attachmentType: IndividualAttachmentType,
    private val file: File,
) : (String) -> SingleSource<out IndividualAttachment> {
    override fun invoke(it: String): SingleSource<out IndividualAttachment> =
        if (uploadedAttachment != null && isRecognitionMandatory) {
            // Reuses the existing attachment, so neither the incoming id nor the file is sent.
            viewModel.individualInteractor.recognizeAttachment(uploadedAttachment)
        } else if (isRecognitionMandatory) {
            // Reached only with no uploaded attachment, so the flag passed here is always true.
            viewModel.individualInteractor.uploadAndRecognizeAttachment(
                it,
                attachmentType,
                file,
                isRecognitionMandatory,
            )
        } else {
            // Every case with recognition optional ends here, even when an attachment was already
            // uploaded.
            viewModel.individualInteractor.uploadAttachmentSingle(it, attachmentType, file)
        }
}
