/*
 * Holds one checking article read from JSON with Gson and passed around as Serializable. The raw
 * fields are private and may be null, and read-only getters expose them as non-null values with
 * defaults. The selected, expanded and reportBlockTypes properties are public, mutable and carry
 * no @SerializedName.
 */
package ru.velbelix.lk.entity.car.checking

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

/**
 * Built in Kotlin without ids, uid and base_report_type_uid each get a fresh random UUID, so two
 * such instances are never equal.
 */
data class CarCardCheckingArticle (

        @SerializedName("uid")
    private val _id: String = UUID.randomUUID().toString(),

    @SerializedName("name")
    private val _name: String? = null,

    @SerializedName("base_report_type_uid")
    private val _baseReportTypeId: String = UUID.randomUUID().toString(),

    @SerializedName("report_block_types")
    private val _carCheckingTypes: List<String> = ArrayList(),

    @SerializedName("available")
    private val _available: Boolean? = false,

    @SerializedName("cause")
    private val _cause: String? = "",

    @SerializedName("amount")
    private val _amount: Int? = null,

    var selected: Boolean = false,

    var expanded: Boolean = false,

    var reportBlockTypes: List<CarCheckingType?> = ArrayList()

) : Serializable {
    val id: String
        get() = _id

    val name: String
        get() = _name ?: ""

    val baseReportTypeUid: String
        get() = _baseReportTypeId

    val cause: String
        get() = _cause ?: ""

    val available: Boolean
        get() = _available ?: false

    /**
     * An absent amount reads as 0.
     */
    val amount: Int
        get() = _amount ?: 0

    /**
     * These are the raw strings. reportBlockTypes is filled separately and is not built from this
     * list here.
     */
    val reportBlockRawTypes: List<String>
        get() = _carCheckingTypes
}
