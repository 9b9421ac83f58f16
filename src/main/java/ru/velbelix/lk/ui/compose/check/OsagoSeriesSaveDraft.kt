package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.Field

/**
 * Create a callback that saves the draft when the osago series field is valid
 * @param field a formField for validity check
 * @param saveDraft saveDraft callback from caller
 */
internal class OsagoSeriesSaveDraft(
    private val field: Field,
    private val saveDraft: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Validity is checked at call time, so the save follows the field's current state, not its
        // state when this was built.
        if (field.isValid()) saveDraft()
    }
}
