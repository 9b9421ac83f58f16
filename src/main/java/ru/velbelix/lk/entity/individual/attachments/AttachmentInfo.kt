/*
 * Attachment metadata read from JSON: a required Long size, plus a nullable readable size and file
 * name mapped from snake_case keys.
 */
package ru.velbelix.lk.entity.individual.attachments

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AttachmentInfo(
    val size: Long,
    @SerializedName("size_human")
    val sizeHuman: String?,
    @SerializedName("original_name")
    val originalName: String?
) : Serializable
