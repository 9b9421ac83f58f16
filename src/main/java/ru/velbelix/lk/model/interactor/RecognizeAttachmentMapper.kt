/*
 * Validates a recognition response and returns its attachment, with the file reattached from the
 * original attachment given at construction.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

internal class RecognizeAttachmentMapper(private val attachment: IndividualAttachment) :
    (ApiResponse<IndividualAttachment>) -> IndividualAttachment {

    override fun invoke(data: ApiResponse<IndividualAttachment>): IndividualAttachment {
        // An unsuccessful recognition throws instead of returning, so callers get an error rather
        // than a partial result.
        if (!data.data.isCorrectRecognized) {
            throw IllegalStateException("Ошибка распознавания документа")
        }

        // Mutates the response object in place.
        data.data.file = attachment.file
        return data.data
    }
}
