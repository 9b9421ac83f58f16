/*
 * Turns a picked epoch-millisecond date into formatted text for the request date callback.
 */
package ru.velbelix.lk.ui.compose.check

import java.util.Date

internal class RequestDateFieldDateChange(
    private val onValueChange: ((String) -> Unit)
) : (Long) -> Unit {

    /**
     * Uses the same CheckFormData formatter as the passport field, so both give text in the same
     * format.
     */
    override fun invoke(millis: Long) = onValueChange(CheckFormData.dateFormatter.format(Date(millis)))
}
