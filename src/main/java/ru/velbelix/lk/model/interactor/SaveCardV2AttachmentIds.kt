/*
 * Maps an attachment to its id, in the (T) -> CharSequence shape that joinToString takes as its
 * transform.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

private object SaveCardV2AttachmentIds : Function1<IndividualAttachment, CharSequence> {
    override fun invoke(attachment: IndividualAttachment): CharSequence = attachment.id
}
