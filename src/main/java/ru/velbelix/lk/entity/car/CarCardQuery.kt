/*
 * Holds a vehicle search query read through Gson. Its nullable backing fields are exposed as
 * non-null strings. The primary field name picks which identifier (grz, vin or body) labels the
 * card. Display strings are built from that label and the tech data. Two companion instances mark
 * error and not-found results only by their primary field value.
 */
package ru.velbelix.lk.entity.car

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarCardQuery(
        @SerializedName("grz")
        private val _grz: String? = null,

        @SerializedName("vin")
        private val _vin: String? = null,

        @SerializedName("body")
        private val _body: String? = null,

        @SerializedName("osago")
        private val _osago: String? = null,

        @SerializedName("osago_series")
        private val _osagoSeries: String? = null,

        @SerializedName("osago_number")
        private val _osagoNumber: String? = null,

        @SerializedName("tech_data")
        private val _techData: CarTechData? = null,

        @SerializedName("identifiers")
        private val _identifiers: CarIdentifiers? = null,

        @SerializedName("primary_field")
        private val _primaryField: String = ""
) : Serializable {
    /**
     * Declared in the class body, so it is left out of the data class equals, hashCode, copy and
     * toString.
     */
    var cardId: String? = null

    /**
     * Osago fields are not checked, so a query holding only osago data still counts as blank. The
     * companion sentinels are never blank, because their primary field is set.
     */
    fun isBlank(): Boolean =
            _grz == null && _vin == null && _body == null && _primaryField == "" && _identifiers == null
                    && _techData == null

    private val isGrzPrimary: Boolean
        get() = _primaryField == "grz"

    private val isVinPrimary: Boolean
        get() = _primaryField == "vin"

    private val isBodyPrimary: Boolean
        get() = _primaryField == "body"

    /**
     * This and the following string getters turn a missing value into an empty string.
     */
    val grz: String
        get() = _grz ?: ""

    val vin: String
        get() = _vin ?: ""

    val body: String
        get() = _body ?: ""

    val osago: String
        get() = _osago ?: ""

    val osagoSeries: String
        get() = _osagoSeries ?: ""

    val osagoNumber: String
        get() = _osagoNumber ?: ""

    val techData: CarTechData?
        get() = _techData

    val identifiers: CarIdentifiers?
        get() = _identifiers

    val brandName: String
        get() = techData?.brand?.name?.original ?: ""

    val primaryFieldValue: String
        get() = _primaryField

    /**
     * Any primary field other than grz, vin or body, including ERROR and NOT_FOUND, yields an
     * empty label. Each label joins its prefix and value with a non-breaking space.
     */
    private val primaryField: String
        get() = when {
            isGrzPrimary -> "ГРЗ\u00a0$grz"
            isVinPrimary -> "VIN\u00a0$vin"
            isBodyPrimary -> "Кузов\u00a0$body"
            else -> ""
        }

    /**
     * With year 2015 this gives the year, then " г., ", then the label. A null or non-positive
     * year leaves just a space before the label, and null tech data gives the label alone.
     */
    val yearWithPrimaryField: String
        get() = techData?.let {
            if (it.year != null && it.year > 0)
                it.year.toString() + " г., " + primaryField
            else ("" + " " + primaryField)
        } ?: primaryField

    val logotype: String?
        get() = techData?.brand?.logotype?.uri

    val grzIdentifier: String?
        get() = identifiers?.vehicle?.grz

    val vinIdentifier: String?
        get() = identifiers?.vehicle?.vin

    /**
     * Equality covers constructor properties only, so any query with primary field ERROR and all
     * other fields at their defaults equals ERROR_VALUE.
     */
    companion object {
        val ERROR_VALUE = CarCardQuery(_primaryField = "ERROR")
        val NOT_FOUND_VALUE = CarCardQuery(_primaryField = "NOT_FOUND")
    }
}
