/*
 * Holds display data for one attachment image (uri, type, file name, byte size) and builds it from
 * either a freshly picked temporary file or a stored attachment. Each companion factory fixes the
 * attachment type and fills the mutable properties. Every value comes from the TempAttachment's
 * file when that file exists, and from the IndividualAttachment otherwise. getSizeString then
 * formats the stored size for the UI.
 */
package ru.velbelix.lk.ui.compose.check

import android.net.Uri
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.util.humanReadableByteCountBin

/**
 * fieldName is set only by fromPassport; the other factories leave it null.
 */
class ImageFileData(
    val attachmentType: IndividualAttachmentType,
    var fieldName: String? = null
) {
    var uri: Uri? = null
    /**
     * Holds the file extension, such as "jpg", when built from a temp file, but the attachment's
     * contentType otherwise, so the two sources need not share a format.
     */
    var imageType: String? = null
    var fileName: String? = null
    var size: Long? = null


    companion object {
        fun fromPassport(tempPassportMain: TempAttachment?, fieldName: String?, passportMain: IndividualAttachment?): ImageFileData {
            return ImageFileData(IndividualAttachmentType.PASSPORT_MAIN, fieldName).apply {
                // A non-null temp file supplies all four properties, because name, extension and
                // length are never null once the file is present. Only a missing temp or temp file
                // falls back to the stored attachment.
                uri = tempPassportMain?.file?.let { Uri.fromFile(it) } ?: passportMain?.file?.let { Uri.fromFile(it) }
                imageType = tempPassportMain?.file?.extension ?: passportMain?.contentType
                fileName = tempPassportMain?.file?.name ?: passportMain?.info
                size = tempPassportMain?.file?.length() ?: passportMain?.size
            }
        }

        fun fromDriverLicense(tempFile: TempAttachment?, attachment: IndividualAttachment?): ImageFileData {
            return ImageFileData(IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011).apply {
                uri = tempFile?.file?.let { Uri.fromFile(it) } ?: attachment?.file?.let { Uri.fromFile(it) }
                imageType = tempFile?.file?.extension ?: attachment?.contentType
                fileName = tempFile?.file?.name ?: attachment?.info
                size = tempFile?.file?.length() ?: attachment?.size
            }
        }

        fun fromPersonalAgreement(tempFile: TempAttachment?, attachment: IndividualAttachment?): ImageFileData {
            return ImageFileData(IndividualAttachmentType.AGREEMENT).apply {
                uri = tempFile?.file?.let { Uri.fromFile(it) } ?: attachment?.file?.let { Uri.fromFile(it) }
                imageType = tempFile?.file?.extension ?: attachment?.contentType
                fileName = tempFile?.file?.name ?: attachment?.info
                size = tempFile?.file?.length() ?: attachment?.size
            }
        }

        fun fromFraudKiller(temp: TempAttachment?, attachment: IndividualAttachment?): ImageFileData {
            return ImageFileData(IndividualAttachmentType.PERSON_SELF_PHOTO).apply {
                uri = temp?.file?.let { Uri.fromFile(it) } ?: attachment?.file?.let { Uri.fromFile(it) }
                imageType = temp?.file?.extension ?: attachment?.contentType
                fileName = temp?.file?.name ?: attachment?.info
                size = temp?.file?.length() ?: attachment?.size
            }
        }
    }

    fun getSizeString() : String {
        // Null and zero both give an empty string, so an unknown size shows nothing; any other
        // value goes through humanReadableByteCountBin.
        return if (size != null && size != 0L) { size!!.humanReadableByteCountBin() } else "" 
    }
}
