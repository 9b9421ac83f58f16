/*
 * Unwraps a server response into its list of attachments, so it can be passed directly as a
 * mapping function.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

/**
 * Извлекает из ответа сервера список загруженных вложений.
 */
private object RecognizedAttachmentsExtractor : (ApiResponse<List<IndividualAttachment>>) -> List<IndividualAttachment> {
    override fun invoke(response: ApiResponse<List<IndividualAttachment>>) = response.data
}
