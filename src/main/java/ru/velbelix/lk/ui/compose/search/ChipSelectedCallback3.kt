/*
 * Forwards chip selection events, title and flag, to the wrapped callback without changes.
 */
package ru.velbelix.lk.ui.compose.search

private class ChipSelectedCallback3(
    private val onChipSelected: (String, Boolean) -> Unit,
) : (String, Boolean) -> Unit {
    override fun invoke(title: String, value: Boolean) {
        onChipSelected(title, value)
    }
}
