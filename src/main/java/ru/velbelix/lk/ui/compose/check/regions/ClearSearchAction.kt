/*
 * Clears the search text by reporting an empty string to onValueChange.
 */
package ru.velbelix.lk.ui.compose.check.regions

internal class ClearSearchAction(
    private val onValueChange: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onValueChange("")
    }
}
