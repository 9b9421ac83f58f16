/*
 * Kinds of document attachment for an individual. Each constant's value equals its SerializedName
 * string, so the JSON text and value match for all seven. title() maps the kinds to short Russian
 * display labels.
 */
package ru.velbelix.lk.entity.individual.attachments

import com.google.gson.annotations.SerializedName

enum class IndividualAttachmentType(val value: String) {
    @SerializedName("PermissionToPersonalData")
    AGREEMENT("PermissionToPersonalData"),
    @SerializedName("PassportRF_MainUTurn")
    PASSPORT_MAIN("PassportRF_MainUTurn"),
    @SerializedName("PassportRF_RegistrationPage")
    PASSPORT_REGISTRATION("PassportRF_RegistrationPage"),
    @SerializedName("DrivingLicense_FrontSide_2011")
    DRIVER_LICENSE_FRONT_2011("DrivingLicense_FrontSide_2011"),
    @SerializedName("DrivingLicense_Reverse_2011")
    DRIVER_LICENSE_REAR_2011("DrivingLicense_Reverse_2011"),
    @SerializedName("DrivingLicense_Reverse_2014")
    DRIVER_LICENSE_REAR_2014("DrivingLicense_Reverse_2014"),
    @SerializedName("PersonSelfPhoto")
    PERSON_SELF_PHOTO("PersonSelfPhoto"),
    ;

    /**
     * Several kinds share a label: both passport pages give "Паспорт" and all three licence sides
     * give "ВУ", so a title does not identify a single kind.
     */
    fun title(): String {
        return when (this) {
            PASSPORT_MAIN, PASSPORT_REGISTRATION -> "Паспорт"
            DRIVER_LICENSE_FRONT_2011, DRIVER_LICENSE_REAR_2011, DRIVER_LICENSE_REAR_2014 -> "ВУ"
            PERSON_SELF_PHOTO -> "Фото"
            AGREEMENT -> "Согласие на обработку ПД"
            else -> "Документ"
        }
    }
}
