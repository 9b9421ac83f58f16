/*
 * Clears the input by passing an empty string to the given change callback.
 */
package ru.velbelix.lk.ui.compose.check

private fun InputVehicleClear(onValueChange: (String) -> Unit) {
    onValueChange("")
}
