/*
 * One condition: value of any type, field name, its type tag and comparison mark.
 */
package ru.velbelix.lk.entity.individual.group

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IndividualCountForGroupRequestField(
    val value: Any,
    val name: String,
    val type: String,
    @SerializedName("compare_mark")
    val compareMark: String
) : Serializable
