/*
 * Holds one vehicle lookup: the typed identifier and its kind, a query, and two OSAGO policy
 * fields. setFields fills the OSAGO fields from a field list and seeds them from a draft. Once
 * both fields exist, isInputValid judges only them and osago joins their values. Otherwise
 * validation follows inputType through VehicleNumberHelper patterns, and title builds a display
 * line from query.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.mutableStateOf
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.CarCardQuery
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldsList
import ru.velbelix.lk.ui.car.save.InputType

class VehicleData {
    var input: String? = null
    var inputType: InputType? = null
    var virtualCard: CarCard? = null
    var query: CarCardQuery? = null
    var osagoSeriesField: Field? = null
    var osagoNumberField: Field? = null

    val isInputValid: Boolean
        get() {
            // When both OSAGO fields are present, their validity alone decides the result,
            // whatever inputType says.
            if (osagoSeriesField != null && osagoNumberField != null) {
                if (osagoSeriesField?.isValid() == true && osagoNumberField?.isValid() == true) return true else return false
            }

            // The local copy lets the compiler smart-cast the mutable property after the blank
            // check.
            val input = input
            if (input.isNullOrBlank()) return false
            when (inputType) {
                null -> {
                    return false
                }

                // Matching any one of the three plate patterns is enough; no match falls through
                // to the final false.
                InputType.GRZ -> {
                    if (VehicleNumberHelper.regexValidGRZ1.matches(input)) return true
                    if (VehicleNumberHelper.regexValidGRZ2.matches(input)) return true
                    if (VehicleNumberHelper.regexValidGRZ3.matches(input)) return true
                }

                InputType.VIN -> {
                    return VehicleNumberHelper.regexValidVIN.matches(input)
                }

                InputType.BODY -> {
                    // Body numbers are checked only by length, so 7 characters pass and 6 fail.
                    if (input.length >= VehicleNumberHelper.MIN_LENGTH) return true
                }

                InputType.OSAGO -> {
                    if (osagoNumberField?.isValid() == true && osagoNumberField?.isValid() == true) return true
                }
            }

            return false
        }

    val title: String
        get() {
            val result = StringBuilder()
            query?.techData?.brand?.name?.original?.let { s ->
                result.append(s)
            }
            // A year of 0 counts as absent and is not shown.
            query?.techData?.year?.takeIf { it != 0 }?.let { s ->
                result.append(" ${s} г.")
            }

            // The case-insensitive primaryFieldValue picks which identifier follows brand and
            // year, e.g. "VIN" appends " VIN " and the vin.
            query?.primaryFieldValue?.lowercase()?.let { fieldValue ->
                when (fieldValue) {
                    "grz" -> query?.grz?.let { s ->
                        result.append(" ГРЗ ${s}")
                    }

                    "vin" -> query?.vin?.let { s ->
                        result.append(" VIN ${s}")
                    }

                    "body" -> query?.body?.let { s ->
                        result.append(" Кузов ${s}")
                    }

                    "osago" -> query?.osago?.let { s ->
                        result.append(" Полис ОСАГО ${s}")
                    }
                }
            }

            // If brand, year and the primary identifier produced no text, the plate is used, so
            // the line starts with a space.
            if (result.isBlank() && !query?.grz.isNullOrBlank()) {
                query?.grz?.let { s ->
                    result.append(" ГРЗ ${s}")
                }
            }

            return result.toString()
        }

    /**
     * OSAGO and an unset type get no limit, shown as null.
     */
    fun maxLength(): Int? = when (inputType) {
        InputType.GRZ -> VehicleNumberHelper.MAX_LENGTH_GRZ
        InputType.VIN -> VehicleNumberHelper.MAX_LENGTH_VIN
        InputType.BODY -> VehicleNumberHelper.MAX_LENGTH_BODY
        else -> null
    }

    val osago: String?
        get() {
            // A blank or missing series becomes empty: series "ААА" with number "123" gives "ААА
            // 123", and a number alone gives " 123".
            val seria = osagoSeriesField?.value?.value?.takeIf { !it.isNullOrBlank() } ?: ""
            val number = osagoNumberField?.value?.value?.takeIf { !it.isNullOrBlank() }
            val result = seria + " " + (number ?: "")
            // With both parts missing only a single space remains, which becomes null.
            return result.takeIf { it.isNotBlank() }
        }

    /**
     * Fields are matched by name, and a missing one leaves its property null. Each found field
     * gets a fresh state holding the draft's value, which may be null.
     */
    fun setFields(fieldsList: FieldsList?, draft: Card?) {
        val fields: List<Field> = fieldsList?.fields ?: emptyList()
        this.osagoSeriesField = fields.find { it.name == "osago_series" }
        this.osagoSeriesField?.let {
            val osagoSeries = draft?.query?.osagoSeries
            it.value = mutableStateOf(osagoSeries)
        }
        this.osagoNumberField = fields.find { it.name == "osago_number" }
        this.osagoNumberField?.let {
            val osagoNumber = draft?.query?.osagoNumber
            it.value = mutableStateOf(osagoNumber)
        }

    }
}
