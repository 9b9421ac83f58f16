/*
 * One checking article as read by Gson: the serialized fields are private and nullable, and the
 * getters below turn null into an empty string, false or zero. The selected, expanded and
 * reportBlockTypes fields are mutable and can change after reading.
 */
package ru.velbelix.lk.entity.individual.checking

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

data class IndividualCardCheckingArticle(

    @SerializedName(value = "uid") private val _id: String = UUID.randomUUID().toString(),

    @SerializedName(value = "name") private val _name: String? = null,

    @SerializedName(value = "base_report_type_uid")
    private val _baseReportTypeId: String = UUID.randomUUID().toString(),

    @SerializedName(value = "report_block_types")
    private val _individualCheckingTypes: List<String> = arrayListOf(),

    @SerializedName(value = "available")
    private val _available: Boolean? = false,

    @SerializedName(value = "cause")
    private val _cause: String? = "",

    @SerializedName(value = "amount")
    private val _amount: Int? = null,

    var selected: Boolean = false,

    var expanded: Boolean = false,

    var reportBlockTypes: List<IndividualCheckingType?> = arrayListOf(),
) : Serializable {
    val id: String get() = _id

    val name: String get() = _name ?: ""

    val baseReportTypeUid: String get() = _baseReportTypeId

    val cause: String get() = _cause ?: ""

    val available: Boolean get() = _available ?: false

    val amount: Int get() = _amount ?: 0

    val reportBlockRawTypes: List<String> get() = _individualCheckingTypes
}
