package ru.velbelix.lk.ui.compose.check

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

// Deletes the previously uploaded attachment when recognition is not mandatory;
// otherwise passes the card id on to the next step.
internal class AttachmentDeletionStep(
    private val uploadedAttachment: IndividualAttachment?,
    private val isRecognitionMandatory: Boolean,
    private val viewModel: CheckFormViewModel,
) : (IndividualCard) -> SingleSource<out String?> {
    /**
     * Emits an id in both branches, so the next step always receives a String? regardless of the
     * path taken.
     */
    override fun invoke(card: IndividualCard): SingleSource<out String?> =
        if (uploadedAttachment == null || isRecognitionMandatory) {
            Single.just(card.id)
        } else {
            // Deletion goes through only when an earlier upload exists and recognition is
            // optional; a null card id is sent as an empty string.
            viewModel.individualInteractor.deleteAttachmentSingle(card.id ?: "", uploadedAttachment.id)
        }
}
