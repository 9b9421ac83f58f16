package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One block of a report with its short summary lines.
 */
class ReportBlock : Serializable {
    var name: String? = null
    var title: String? = null
    @SerializedName("shortSummary")
    var shortSummary: List<ShortSummary>? = null
}
