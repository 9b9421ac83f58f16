/*
 * Wraps a title-and-flag chip callback in a function object that forwards each call unchanged.
 */
package ru.velbelix.lk.ui.compose.search

private class ChipSelectedCallback1(
    private val onChipSelected: (String, Boolean) -> Unit,
) : (String, Boolean) -> Unit {
    override fun invoke(title: String, value: Boolean) {
        onChipSelected(title, value)
    }
}
