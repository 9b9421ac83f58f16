package ru.velbelix.lk.ui.compose.check

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

// Loads the attachments of the draft card; with no draft there is nothing to load.
// Without a draft id, the virtual card id from the person data is used instead.
internal class DraftAttachmentsLoader(
    private val draft: Card?,
    private val viewModel: CheckFormViewModel,
) : (Unit) -> SingleSource<out List<IndividualAttachment>> {
    /**
     * The Unit argument is ignored, so this can follow any upstream step. Draft id wins, then the
     * virtual card id, then an empty string.
     */
    override fun invoke(it: Unit): SingleSource<out List<IndividualAttachment>> {
        return if (draft == null) {
            Single.just(emptyList())
        } else {
            // The cast assumes personData currently holds CheckFormData; any other value throws
            // ClassCastException.
            viewModel.individualInteractor.getAllAttachments(
                draft.id ?: (viewModel.personData.value as CheckFormData).virtualCard?.id ?: "",
            )
        }
    }
}
