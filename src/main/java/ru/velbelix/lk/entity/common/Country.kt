/*
 * Maps a country record from JSON into a data class whose nullable raw fields stay private. Public
 * getters turn each null into an empty string. Since selected is a constructor property, it takes
 * part in equals and hashCode.
 */
package ru.velbelix.lk.entity.common

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Country (
    @SerializedName(value = "title")
    private val _title: String? = null,

    @SerializedName(value = "full_title")
    private val _fullTitle: String? = null,

    @SerializedName(value = "code2")
    private val _code2: String? = null,

    @SerializedName(value = "code3")
    private val _code3: String? = null,

    @SerializedName(value = "code_num")
    private val _codeNum: String? = null,

    var selected: Boolean = false
) : Serializable {
    /**
     * Returns the code3 value, so a country without code3 gets an empty id, the same as any other
     * country lacking it.
     */
    val id: String get() = _code3.orEmpty()
    val title: String get() = _title.orEmpty()
    val fullTitle: String get() = _fullTitle.orEmpty()
    val code2: String get() = _code2.orEmpty()
    val code3: String get() = _code3.orEmpty()
    val codeNum: String get() = _codeNum.orEmpty()
}
