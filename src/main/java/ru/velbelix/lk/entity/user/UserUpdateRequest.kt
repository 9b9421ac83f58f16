/*
 * Carries the editable profile fields of UserAdvanced without hints; toUserUpdateRequest builds it
 * from a User.
 */
package ru.velbelix.lk.entity.user

import java.io.Serializable

data class UserUpdateRequest(
    val position: String?,
    val phone: String?,
    val officePhone: String?,
    val skype: String?,
    val telegram: String?,
    val additional: String?,
    val defaultService: FeatureType?
) : Serializable
