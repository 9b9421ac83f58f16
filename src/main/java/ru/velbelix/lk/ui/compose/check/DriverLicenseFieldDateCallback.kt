/*
 * Converts the picked epoch milliseconds to a Date, formats it with the shared CheckFormData
 * formatter, and passes the text on.
 */
package ru.velbelix.lk.ui.compose.check

import java.util.Date

/**
 * Format selected date and update the [DriverLicenseField]
 */
internal class DriverLicenseFieldDateCallback(
    private val onValueChange: (String) -> Unit
) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        val selectedDate = CheckFormData.dateFormatter.format(Date(millis))
        onValueChange(selectedDate)
    }
}
