/*
 * Wraps a string callback and forwards each start-date text unchanged.
 */
package ru.velbelix.lk.ui.compose.reports.filter

class ForwardStartValueChange(
    private val onStartValueChange: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) = onStartValueChange(text)
}
