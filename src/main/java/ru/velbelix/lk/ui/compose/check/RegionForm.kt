/*
 * Form block for the registry search region: being filled and asList depend only on regionField,
 * while the region list feeds the display string.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.common.Region

class RegionForm : Form {
    var regionField: Field? = null
    var region: MutableList<Region> = mutableListOf()

    override fun isNotEmpty(): Boolean {
        return regionField != null
    }

    override fun asList(): List<Field> {
        return listOfNotNull(regionField)
    }

    fun getRegionString(): String {
        // Joins each region's fullName with ", "; an empty list gives an empty string.
        val formStr = region.joinToString(", ") { it.fullName }
        return formStr
    }

    override fun blockTitle(): String {
        return "Регион поиска по реестрам"
    }

}
