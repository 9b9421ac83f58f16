/*
 * States a block or summary mark can take, each mapped by Gson from the same-named JSON string.
 */
package ru.velbelix.lk.entity.individual.block

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class State: Serializable {
    @SerializedName("PERMIT")
    PERMIT,
    @SerializedName("DISABLED")
    DISABLED,
    @SerializedName("NO_SOURCE_DATA")
    NO_SOURCE_DATA,
    @SerializedName("ENABLED")
    ENABLED
}
