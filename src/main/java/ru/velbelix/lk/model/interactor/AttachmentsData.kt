/*
 * Unwraps an API response into the list of individual attachments it carries, as a stateless
 * function object.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

/**
 * Получаем список вложений из ответа
 * */
internal object AttachmentsData :
    (ApiResponse<List<IndividualAttachment>>) -> List<IndividualAttachment> {

    override fun invoke(data: ApiResponse<List<IndividualAttachment>>): List<IndividualAttachment> =
        data.data
}
