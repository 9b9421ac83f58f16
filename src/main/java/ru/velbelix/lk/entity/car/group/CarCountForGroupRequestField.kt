/*
 * One condition of a count request, comparing field `name` of kind `type` against `value` using
 * `compareMark`.
 */
package ru.velbelix.lk.entity.car.group

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarCountForGroupRequestField(
    val value: Any,
    val name: String,
    val type: String,
    @SerializedName("compare_mark")
    val compareMark: String
) : Serializable
