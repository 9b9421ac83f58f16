/*
 * Optional article identifier, which Gson serializes under the JSON key articul_uid.
 */
package ru.velbelix.lk.entity.individual.checking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StartCheckingInput(
    @SerializedName("articul_uid")
    val articleUid: String? = null
) : Serializable
