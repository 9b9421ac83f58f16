/*
 * Formats picked epoch milliseconds with the shared CheckFormData date formatter and passes the
 * resulting text to onValueChange.
 */
package ru.velbelix.lk.ui.compose.check

import java.util.Date

/**
 * Format selected date and update the [KBMDateField]
 */
internal class KbmDateFieldDateCallback(
    private val onValueChange: (String) -> Unit
) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        val selectedDate = CheckFormData.dateFormatter.format(Date(millis))
        onValueChange(selectedDate)
    }
}
