/*
 * One condition in a list request: a value of any type, a field name, a type, a comparison and an
 * optional path.
 */
package ru.velbelix.lk.entity.car

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CarCardListRequestField(
    val value: Any,
    val name: String,
    val type: String,
    @SerializedName("compare_mark")
    val compareMark: String,
    val path: String? = null
)
