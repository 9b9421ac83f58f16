/*
 * Wraps a string callback and passes each end-date text straight through.
 */
package ru.velbelix.lk.ui.compose.reports.filter

class ForwardEndValueChange(
    private val onEndValueChange: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) = onEndValueChange(text)
}
