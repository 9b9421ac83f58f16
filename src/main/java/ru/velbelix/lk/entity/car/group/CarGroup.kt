/*
 * Group or vehicle entry read by Gson from uid, mark, name and report_entity_type. The nullable
 * raw fields are exposed through non-null getters with empty or UNKNOWN defaults, and `isCar`
 * checks for the VEHICLE type.
 */
package ru.velbelix.lk.entity.car.group

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarGroup(
    @SerializedName("uid")
    private val _id: String?,
    @SerializedName("mark")
    private val _mark: CarGroupMark?,
    @SerializedName("name")
    private val _name: String?,
    @SerializedName("report_entity_type")
    val _type: String?,
    var selected: Boolean = false
) : Serializable {

    val id
        get() = _id ?: ""
    val mark: CarGroupMark
        get() = _mark ?: CarGroupMark.UNKNOWN
    val name
        get() = _name ?: ""

    fun isCar() = _type == "VEHICLE"
}
