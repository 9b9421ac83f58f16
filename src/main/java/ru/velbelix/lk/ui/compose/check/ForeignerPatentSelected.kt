/*
 * Handles picking the patent option: it shows the option's title in the field, records it on the
 * view model's foreigner form, closes the menu and may save a draft.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.individual.ForeignerTypeService

/**
 * Selects the patent service type, stores it in the foreigner form and closes the menu
 */
internal class ForeignerPatentSelected(
    private val fieldValue: MutableState<String>,
    private val viewModel: CheckFormViewModel,
    private val expanded: MutableState<Boolean>,
    private val field: Field,
    private val saveDraft: () -> Unit
) : () -> Unit {
    override fun invoke() {
        fieldValue.value = ForeignerTypeService.PATENT.getTitle()
        viewModel.personData.value.foreignerForm.value?.foreignTypeService =
            ForeignerTypeService.PATENT
        // This copies the title assigned above, so it must run after the field value is set.
        viewModel.personData.value.foreignerForm.value?.foreignTypeServiceField?.value?.value = fieldValue.value
        expanded.value = false
        if (field.isValid()) saveDraft()
    }
}
