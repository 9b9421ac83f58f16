/*
 * Ignores the click's Boolean and reports the label with the captured isChecked negated.
 */
package ru.velbelix.lk.ui.compose.check

internal class ChipToggle(
    private val onCheckedChanged: (String, Boolean) -> Unit,
    private val label: String,
    private val isChecked: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        onCheckedChanged.invoke(label, !isChecked)
    }
}
