/*
 * Gson-read group whose uid, mark and name getters swap nulls for empty string or UNKNOWN.
 */
package ru.velbelix.lk.entity.individual.group

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IndividualGroup(
    @SerializedName("uid")
    private val _id: String?,
    @SerializedName("mark")
    private val _mark: IndividualGroupMark?,
    @SerializedName("name")
    private val _name: String?,
    @SerializedName("report_entity_type")
    val _type: String?,
    var selected: Boolean = false
) : Serializable {

    /**
     * Compared against "trash" by toCountRequest.
     */
    val id get() = _id ?: ""
    val mark get() = _mark ?: IndividualGroupMark.UNKNOWN
    val name get() = _name ?: ""

    /**
     * Null or any other type string gives false.
     */
    fun isPerson() = (_type == "PERSON")
}
