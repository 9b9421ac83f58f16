/*
 * Copies both size fields from the response's meta block onto the attachment given at construction
 * and returns that attachment.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.AttachmentResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

internal class GetAttachmentsSizeUpdate(private val attachment: IndividualAttachment) : (ApiResponse<AttachmentResponse>) -> IndividualAttachment {

    override fun invoke(response: ApiResponse<AttachmentResponse>): IndividualAttachment {
        // The attachment is changed in place, so other holders of this object see the new sizes.
        attachment.size = response.data.meta.size
        attachment.sizeHuman = response.data.meta.sizeHuman

        return attachment
    }

}
