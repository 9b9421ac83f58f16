/*
 * Describes one attachment type as read by Gson, with its entity type, titles and flags for
 * enabled state, one-time use and recognition support.
 */
package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName

class AttachmentType {
    var enabled: Boolean? = null

    @SerializedName("entity_type")
    var entityType: EntityType? = null
    var name: String? = null

    @SerializedName("one_time_only")
    var oneTimeOnly: Boolean? = null

    @SerializedName("available_recognizing")
    var recognizable: Boolean? = null

    @SerializedName("short_title")
    var shortTitle: String? = null
    var title: String? = null

    /**
     * The fixed type names are compile-time string constants, so any code that uses them gets the
     * literal text inlined.
     */
    companion object {
        const val PASSPORT_MAIN = "PassportRF_MainUTurn"
        const val PASSPORT_REGISTARTION = "PassportRF_RegistrationPage"
        const val DRIVER_LICENSE_FRONT = "DrivingLicense_FrontSide_2011"
        const val DRIVER_LICENSE_REVERSE_2011 = "DrivingLicense_Reverse_2011"
        const val DRIVER_LICENSE_REVERSE_2014 = "DrivingLicense_Reverse_2014"
        const val FRAUD_KILLER = "PersonSelfPhoto"
        const val PERSONAL_DATA = "PermissionToPersonalData"
    }
}
