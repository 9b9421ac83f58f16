/*
 * Holds the optional fields of a foreign worker's permit or patent block behind Form. isNotEmpty
 * and asList cover the same six Field properties. So isNotEmpty is true exactly when asList would
 * return at least one field.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.individual.ForeignerTypeService

class ForeignerForm : Form {
    var foreignTypeServiceField: Field? = null
    var foreignDocSeriesField: Field? = null
    var foreignDocNumberField: Field? = null
    var foreignDocFormSeriesField: Field? = null
    var foreignDocFormNumberField: Field? = null
    var foreignActivityTypeField: Field? = null
    /**
     * Neither isNotEmpty nor asList reads this value, so setting it alone leaves the block empty.
     */
    var foreignTypeService: ForeignerTypeService? = null

    override fun isNotEmpty(): Boolean {
        // The fields are wrapped in a list so one any check replaces six chained null tests.
        return listOf(
            foreignTypeServiceField,
            foreignDocSeriesField,
            foreignDocNumberField,
            foreignDocFormSeriesField,
            foreignDocFormNumberField,
            foreignActivityTypeField
        ).any { it != null }
    }

    override fun asList(): List<Field> {
        return listOfNotNull(
            foreignTypeServiceField,
            foreignDocSeriesField,
            foreignDocNumberField,
            foreignDocFormSeriesField,
            foreignDocFormNumberField,
            foreignActivityTypeField
        )
    }

    override fun blockTitle(): String {
        return "Патент / разрешение на работу"
    }
}
