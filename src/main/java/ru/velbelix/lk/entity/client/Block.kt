package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Report block that an article fills; the full name is preferred for display.
 */
class Block : Serializable {
    @SerializedName("full_name")
    var fullName: String? = null
    @SerializedName("short_name")
    var shortName: String? = null
}
