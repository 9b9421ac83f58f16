/*
 * Kinds of feature usable as a user's default service; Gson maps each constant to and from its
 * exact name.
 */
package ru.velbelix.lk.entity.user

import com.google.gson.annotations.SerializedName

enum class FeatureType {

    /**
     * Физическое лицо
     */
    @SerializedName("PERSON")
    PERSON,

    /**
     * Транспортное средство
     */
    @SerializedName("VEHICLE")
    VEHICLE,

    @SerializedName("EGRN")
    EGRN,

    @SerializedName("XFIRM")
    XFIRM
}
