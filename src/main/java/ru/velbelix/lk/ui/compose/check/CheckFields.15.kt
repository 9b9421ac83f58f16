package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType

// Two composables that render a text input bound to a foreign-activity-type
// or driver-category field of the form.
@Composable
internal fun ForeignActivityTypeField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // The state holds the field's current value object, captured once by remember. Later
    // replacement of the foreigner form or field in personData is not picked up, but edits to the
    // held object stay shared with it.
    val valueState = remember {
        mutableStateOf(viewModel.personData.value.foreignerForm.value?.foreignActivityTypeField?.value)
    }
    // If the captured value is null, edits are dropped: both writes in onValueChange are null-safe
    // no-ops and the input keeps showing an empty string.
    TextInput(
        modifier = Modifier,
        title = field.title,
        value = valueState.value?.value.orEmpty(),
        maxLength = field.options?.length,
        mandatory = field.type == FieldType.REQUIRED,
        onValueChange = {
            valueState.value?.value = it
            viewModel.personData.value.foreignerForm.value?.foreignActivityTypeField?.value?.value =
                it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained,
        onFocusLost = { if (field.isValid()) saveDraft() },
    )
}

/**
 * A draft is saved on focus loss only when field.isValid() passes, so invalid input stays in
 * memory but never reaches the draft.
 */
@Composable
internal fun DocDriverCategoryField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Same single capture as the foreign-activity field, here from the driver-license branch of
    // personData.
    val valueState = remember {
        mutableStateOf(viewModel.personData.value.driverLicense.value?.docDriverCategoryField?.value)
    }
    TextInput(
        modifier = Modifier,
        title = field.title,
        value = valueState.value?.value.orEmpty(),
        maxLength = field.options?.length,
        mandatory = field.type == FieldType.REQUIRED,
        onValueChange = {
            valueState.value?.value = it
            viewModel.personData.value.driverLicense.value?.docDriverCategoryField?.value?.value =
                it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained,
        onFocusLost = { if (field.isValid()) saveDraft() },
    )
}
