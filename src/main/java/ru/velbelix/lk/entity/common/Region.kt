/*
 * Maps a region from JSON and exposes name and fullName as non-null strings. @Transient makes
 * selected a transient field, so Gson and Java serialization both skip it.
 */
package ru.velbelix.lk.entity.common

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Region(
    @SerializedName("name")
    private val _name: String?,

    @SerializedName("fullName")
    private val _fullName: String?,

    @SerializedName("codes")
    private val _codes: List<String>?,

    @Transient
    var selected: Boolean = false
) : Serializable {
    val name: String get() = _name.orEmpty()

    val fullName: String get() = _fullName.orEmpty()
}
