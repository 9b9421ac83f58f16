/*
 * Holds one document attachment of an individual, read from JSON by Gson into nullable raw fields
 * that public accessors turn into non-null or derived values. The derived properties build on each
 * other: contentType gives ext, ext gives isImage and isPdf, and ext joins createdAt, isDeleted
 * and the size fields in the one-line info text. getName turns the attachment type into display
 * text through ResourceManager. The nested Recognized classes follow the nesting of the
 * recognition result in the JSON, and only its status is read here, by isCorrectRecognized. Each
 * nested class is Serializable as well, since Java serialization of the attachment needs this for
 * any non-null nested value.
 */
package ru.velbelix.lk.entity.individual.attachments

import com.google.gson.annotations.SerializedName

import java.io.File
import java.io.Serializable

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

import ru.velbelix.lk.R
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.util.humanReadableByteCountBin

/**
 * size is the only constructor parameter without a default, so code that builds an attachment
 * directly must pass it; file, size and sizeHuman have no SerializedName, so Gson matches them by
 * their field names.
 */
data class IndividualAttachment(
    @SerializedName("uid")
    private val _uid: String? = null,
    @SerializedName("card_uid")
    private val _cardUid: String? = null,
    @SerializedName("url")
    private val _url: String? = null,
    @SerializedName("type")
    private val _type: IndividualAttachmentType? = null,
    @SerializedName("recognized_at")
    private val _recognizedAt: LocalDateTime? = null,
    @SerializedName("created_at")
    private val _createdAt: LocalDateTime? = null,
    @SerializedName("is_deleted")
    private val _isDeleted: Boolean? = null,
    @SerializedName("recognized")
    private var recognized: Recognized? = null,
    @SerializedName("content_type")
    val contentType: String? = null,
    @SerializedName("is_applied")
    val isApplied: Boolean? = null,
    var file: File? = null,
    var size: Long,
    var sizeHuman: String? = null
) : Serializable {

    /**
     * toString on a null String gives the text "null", so a missing uid yields "null" and not
     * null; cardId and url work the same way.
     */
    val id get() = _uid.toString()

    val cardId get() = _cardUid.toString()

    val url get() = _url.toString()

    /**
     * A missing creation time falls back to the current time on each read, so two reads can
     * differ.
     */
    val createdAt get() = _createdAt ?: LocalDateTime.now()

    val type get() = _type

    /**
     * A null flag counts as not deleted.
     */
    val isDeleted get() = _isDeleted == true

    /**
     * Recognition is judged only by the recognized_at timestamp, not by whether a recognition
     * result is present.
     */
    val isRecognized get() = _recognizedAt != null

    /**
     * A null anywhere in the recognized chain makes the status null, which differs from the
     * mismatch text, so a recognized attachment without a result still counts as correct.
     */
    val isCorrectRecognized get() = isRecognized && recognized?.checkPerson?.recognitionDocByType?.status != "DOCUMENT_TYPE_NOT_MATCH"

    /**
     * An exact application/pdf match is checked first; then case-insensitive substring checks run
     * in order, so "image/jpeg" skips "jpg" and matches "jpeg", giving "jpg". A null or unmatched
     * type gives "".
     */
    val ext
        get() =
            if (contentType == "application/pdf") "pdf"
            else when {
                contentType?.contains("jpg", true) == true -> "jpg"
                contentType?.contains("jpeg", true) == true -> "jpg"
                contentType?.contains("png", true) == true -> "png"
                contentType?.contains("bmp", true) == true -> "bmp"
                contentType?.contains("webp", true) == true -> "webp"
                contentType?.contains("tiff", true) == true -> "tiff"
                contentType?.contains("gif", true) == true -> "gif"
                contentType?.contains("svg", true) == true -> "svg"
                else -> ""
            }

    /**
     * Lists every image extension that ext can return, so an empty ext is never an image.
     */
    val isImage
        get() =
            ext == "png" ||
                    ext == "jpg" ||
                    ext == "bmp" ||
                    ext == "webp" ||
                    ext == "tiff" ||
                    ext == "gif" ||
                    ext == "svg"

    val isPdf
        get() =
            ext == "pdf"

    /**
     * The else branch covers a null type and every type not listed; DRIVER_LICENSE_REAR_2014 uses
     * the same string as the 2011 reverse side.
     */
    fun getName(resourceManager: ResourceManager) = when (type) {
        IndividualAttachmentType.AGREEMENT ->
            resourceManager.getString(R.string.individual_attachment_type_permission_to_personal_data)
        IndividualAttachmentType.PASSPORT_MAIN ->
            resourceManager.getString(R.string.individual_attachment_type_passport_main)
        IndividualAttachmentType.PASSPORT_REGISTRATION ->
            resourceManager.getString(R.string.individual_attachment_type_passport_registration_page)
        IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 ->
            resourceManager.getString(R.string.individual_attachment_type_driving_license_front_side_2011)
        IndividualAttachmentType.DRIVER_LICENSE_REAR_2011 ->
            resourceManager.getString(R.string.individual_attachment_type_driving_license_reverse_2011)
        IndividualAttachmentType.DRIVER_LICENSE_REAR_2014 ->
            resourceManager.getString(R.string.individual_attachment_type_driving_license_reverse_2011)
        IndividualAttachmentType.PERSON_SELF_PHOTO ->
            "Фото физлица"
        else ->
            resourceManager.getString(R.string.individual_attachment_unknown_type)
    }

    /**
     * A deleted attachment shows the date and then "удалено". Otherwise it shows the uppercased
     * ext and sizeHuman with commas turned to dots, e.g. sizeHuman "1,5 MB" on a PDF gives
     * "dd.MM.yyyy HH:mm • PDF • 1.5 MB". When sizeHuman is null, size is formatted by
     * humanReadableByteCountBin.
     */
    val info
        get() = "${createdAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))} • ${if (isDeleted) "удалено" else "${ext.uppercase()} • ${sizeHuman?.replace(",", ".") ?: size.humanReadableByteCountBin()}"}"

    /**
     * Only these two types are treated as recognizable.
     */
    val isRecognizable
        get() = type == IndividualAttachmentType.PASSPORT_MAIN ||
                type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011

    data class Recognized(
        @SerializedName("check_person")
        val checkPerson: CheckPerson
    ) : Serializable {

        data class CheckPerson(
            @SerializedName("recognition_doc_by_type")
            val recognitionDocByType: RecognitionDocByType
        ) : Serializable {

            /**
             * status has no SerializedName, so Gson reads it from the JSON key "status".
             */
            data class RecognitionDocByType(
                @SerializedName("passport_main")
                val passportMain: PassportMain,
                val status: String
            ) : Serializable {

                data class PassportMain(
                    @SerializedName("surname")
                    val surname: Content,
                    @SerializedName("first_name")
                    val firstName: Content,
                    @SerializedName("other_name")
                    val patronymic: Content,
                    @SerializedName("date_of_birth")
                    val dateOfBirth: Content,
                    @SerializedName("place_of_birth")
                    val placeOfBirth: Content,
                    @SerializedName("series_and_number")
                    val seriesAndNumber: Content,
                    @SerializedName("issuing_authority")
                    val issuingAuthority: Content,
                    @SerializedName("date_of_issue")
                    val dateOfIssue: Content,
                    @SerializedName("subdivision_code")
                    val subdivisionCode: Content
                ) : Serializable {

                    data class Content(
                        private val text: String
                    ) : Serializable

                }

            }

        }

    }

}
