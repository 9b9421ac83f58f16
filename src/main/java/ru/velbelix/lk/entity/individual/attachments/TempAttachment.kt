/*
 * Describes a temporary attachment backed by a local file or by a linked IndividualAttachment, and
 * derives a caption and a recognizability flag from whichever is present.
 */
package ru.velbelix.lk.entity.individual.attachments

import java.io.File
import java.io.Serializable
import java.util.Locale

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

import ru.velbelix.lk.util.formatSize
import ru.velbelix.lk.util.humanReadableByteCountBin

/**
 * TempAttachment - временные вложения
 *
 *
 * file - ссылка на временно созданный файл
 * createdAt - дата создания вложения
 * individualAttachment - !=null, если TempAttachment связан с IndividualAttachment
 */
data class TempAttachment(
    val uid: String?,
    val file: File?,
    val type: IndividualAttachmentType?,
    var createdAt: LocalDateTime? = null,
    var individualAttachment: IndividualAttachment? = null,
    var isRecognized: Boolean? = false
): Serializable {

    val info: String
        get() = when {
            // A local file wins: the caption joins creation time, upper-cased extension and
            // formatted size with bullets, e.g. 05.03.2021 14:07 • JPG • size.
            file != null -> "${createdAt!!.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))} • ${file.extension.uppercase(
                Locale.getDefault())} • ${file.formatSize()}"
            // Reached only without a file; it prefers the linked attachment's ready size text over
            // converting its raw size.
            individualAttachment != null -> "${individualAttachment!!.createdAt
                .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))} • ${individualAttachment!!.ext.uppercase(
                Locale.getDefault())} • ${individualAttachment!!.sizeHuman ?: individualAttachment!!.size.humanReadableByteCountBin()}"
            else -> ""
        }

    /**
     * Needs a local file plus one of two document types.
     */
    val isRecognizable: Boolean
        get() = file != null && (type == IndividualAttachmentType.PASSPORT_MAIN
            || type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011)

}
