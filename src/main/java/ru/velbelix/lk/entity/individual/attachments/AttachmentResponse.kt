/*
 * Response wrapper whose single meta field holds the attachment's metadata.
 */
package ru.velbelix.lk.entity.individual.attachments

import java.io.Serializable

data class AttachmentResponse(val meta: AttachmentInfo) : Serializable
