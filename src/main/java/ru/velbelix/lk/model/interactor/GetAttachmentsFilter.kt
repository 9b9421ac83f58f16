/*
 * Unwraps a list of attachments from an API response and drops every entry whose type is
 * DRIVER_LICENSE_REAR_2011, keeping the rest in order.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType

internal object GetAttachmentsFilter : (ApiResponse<List<IndividualAttachment>>) -> List<IndividualAttachment> {
    override fun invoke(response: ApiResponse<List<IndividualAttachment>>) =
        response.data.filter { it.type != IndividualAttachmentType.DRIVER_LICENSE_REAR_2011 }
}
