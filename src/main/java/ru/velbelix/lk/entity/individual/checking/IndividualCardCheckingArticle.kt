package ru.velbelix.lk.entity.individual.checking

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Getters turn null into "", false or 0, so callers never see null for these fields. The uid and
 * base type uid default to a fresh random UUID, so two default-built articles never share an id.
 */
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

    var reportBlockTypes: List<IndividualCheckingType> = arrayListOf(),
) {
    fun getId(): String = _id

    fun getName(): String = _name ?: ""

    fun getBaseReportTypeUid(): String = _baseReportTypeId

    fun getCause(): String = _cause ?: ""

    fun getAvailable(): Boolean = _available ?: false

    fun getAmount(): Int = _amount ?: 0

    /**
     * Raw block type strings from JSON, kept apart from reportBlockTypes, which is not filled from
     * JSON here.
     */
    fun getReportBlockRawTypes(): List<String> = _individualCheckingTypes
}
