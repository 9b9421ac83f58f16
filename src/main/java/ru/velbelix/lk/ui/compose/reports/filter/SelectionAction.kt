/*
 * Wraps a no-argument action as a callable object that calls it unchanged.
 */
package ru.velbelix.lk.ui.compose.reports.filter

class SelectionAction(
    private val selection: () -> Unit
) : () -> Unit {
    override fun invoke() = selection()
}
