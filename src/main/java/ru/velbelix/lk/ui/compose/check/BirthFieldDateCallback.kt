/*
 * Turns picked epoch milliseconds into a date string with the shared CheckFormData formatter and
 * hands it to onValueChange.
 */
package ru.velbelix.lk.ui.compose.check

import java.util.Date

/**
 * Format selected date and update the [BirthField]
 */
internal class BirthFieldDateCallback(
    private val onValueChange: (String) -> Unit
) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        val selectedDate = CheckFormData.dateFormatter.format(Date(millis))
        onValueChange(selectedDate)
    }
}
