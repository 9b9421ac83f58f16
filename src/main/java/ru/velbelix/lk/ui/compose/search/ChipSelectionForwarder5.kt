/*
 * Passes the chip title and selected flag from invoke directly to the stored onTagSelected
 * callback.
 */
package ru.velbelix.lk.ui.compose.search

internal class ChipSelectionForwarder5(
        private val onTagSelected: (String, Boolean) -> Unit
) : Function2<String, Boolean, Unit> {
    override fun invoke(title: String, selected: Boolean): Unit {
        return onTagSelected.invoke(title, selected)
    }
}
