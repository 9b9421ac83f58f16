/*
 * Extended profile details: nullable contact fields, a default service and hints, with a check for
 * whether any main contact is filled.
 */
package ru.velbelix.lk.entity.user

import java.io.Serializable

data class UserAdvanced(
    val position: String?,
    val phone: String?,
    val officePhone: String?,
    val skype: String?,
    val telegram: String?,
    val additional: String?,
    val defaultService: FeatureType?,
    val hints: List<UserHint?>?
) : Serializable {

    /**
     * True once any of position, phone, office phone, Skype or Telegram has non-blank text;
     * additional, defaultService and hints are ignored, so User.NULL passes through its position
     * text.
     */
    fun hasMainContactInfo(): Boolean {
        if (!position.isNullOrBlank()) return true
        if (!phone.isNullOrBlank()) return true
        if (!officePhone.isNullOrBlank()) return true
        if (!skype.isNullOrBlank()) return true
        return !telegram.isNullOrBlank()
    }
}
