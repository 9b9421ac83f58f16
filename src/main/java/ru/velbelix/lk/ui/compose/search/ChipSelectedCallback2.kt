/*
 * Function object that passes a chip's title and selected flag straight to the stored callback.
 */
package ru.velbelix.lk.ui.compose.search

private class ChipSelectedCallback2(
    private val onChipSelected: (String, Boolean) -> Unit,
) : (String, Boolean) -> Unit {
    override fun invoke(title: String, value: Boolean) {
        onChipSelected(title, value)
    }
}
