/*
 * One comparison condition: value, field name, type label, compare mark, and an optional
 * comma-separated JSON path.
 */
package ru.velbelix.lk.entity.individual

import com.google.gson.annotations.SerializedName

class IndividualCardListRequestField(
        val value: Any,
        val name: String,
        val type: String,
        @SerializedName("compare_mark")
        val compareMark: String,
        val path: String? = null
)
