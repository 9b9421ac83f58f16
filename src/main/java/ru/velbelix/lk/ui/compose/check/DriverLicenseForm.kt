/*
 * Holds the optional fields of a driver licence block and serves them through Form. isNotEmpty
 * checks the four Field properties, and asList returns the set ones in a fixed order.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.AttachmentType
import ru.velbelix.lk.entity.client.Field

class DriverLicenseForm : Form {
    var driverLicenseField: Field? = null
    var driverLicenseDateField: Field? = null
    var docDriverCategoryField: Field? = null
    var kbmDateField: Field? = null
    var driverRecognitionButton: AttachmentType? = null

    override fun isNotEmpty(): Boolean {
        return driverLicenseField != null || driverLicenseDateField != null || docDriverCategoryField != null ||
                kbmDateField != null
    }

    override fun asList(): List<Field> {
        // The kbm date comes before the category here, unlike the order in which the properties
        // are declared.
        return listOfNotNull(
            driverLicenseField,
            driverLicenseDateField,
            kbmDateField,
            docDriverCategoryField
        )
    }


    override fun blockTitle(): String {
        return "Водительское удостоверение"
    }
}
