/*
 * Holds a person's birth value and name parts, all nullable; Gson maps name to the first_name key.
 */
package ru.velbelix.lk.entity.individual.checking

import com.google.gson.annotations.SerializedName

data class StartCheckingQuery(
    val birth: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("first_name")
    val name: String? = null,
    @SerializedName("patronymic")
    val patronymic: String? = null
)
