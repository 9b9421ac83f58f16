package ru.velbelix.lk.ui.compose.check

/**
 * Create a callback that passes [onValueChange] to [showOsagoSeries] so the
 * selected OSAGO series updates the field value
 */
internal class OsagoSeriesShowAction(
    private val showOsagoSeries: (((String) -> Unit)) -> Unit,
    private val onValueChange: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The same onValueChange is handed over on every call, so each series choice goes to this
        // field.
        showOsagoSeries(onValueChange)
    }
}
