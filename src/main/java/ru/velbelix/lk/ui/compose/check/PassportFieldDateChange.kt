/*
 * Turns a picked epoch-millisecond date into formatted text and hands it to the given callback.
 */
package ru.velbelix.lk.ui.compose.check

import java.util.Date

internal class PassportFieldDateChange(
    private val onValueChange: ((String) -> Unit)
) : (Long) -> Unit {

    /**
     * Uses the same CheckFormData formatter as the request date field.
     */
    override fun invoke(millis: Long) = onValueChange(CheckFormData.dateFormatter.format(Date(millis)))
}
