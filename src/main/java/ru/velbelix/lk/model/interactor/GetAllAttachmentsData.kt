/*
 * Unwraps an API response holding a list of attachments and returns that list as is, without
 * filtering.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

internal object GetAllAttachmentsData : (ApiResponse<List<IndividualAttachment>>) -> List<IndividualAttachment> {

    override fun invoke(response: ApiResponse<List<IndividualAttachment>>): List<IndividualAttachment> = response.data

}
