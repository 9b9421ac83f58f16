/*
 * Unwraps a server response holding a list of attachments into that list, for use as a mapping
 * function in a stream.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

/**
 * Извлекает из ответа сервера список загруженных вложений.
 */
private object UploadedAttachmentsExtractor : (ApiResponse<List<IndividualAttachment>>) -> List<IndividualAttachment> {
    override fun invoke(response: ApiResponse<List<IndividualAttachment>>) = response.data
}
