package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType

import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType

// Street, house and corps text inputs of the check form; each one mirrors its value into the address model.
@Composable
fun StreetField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit,
) {
    // Read once on first composition only, because remember has no keys, so a later swap of the
    // address or of this field in the view model does not refresh the box. If the address or
    // streetField is null, the box starts and stays blank and typed text is kept nowhere.
    val fieldValue = remember {
        mutableStateOf(viewModel.personData.value.address.value?.streetField?.value)
    }
    // The text is written both to the remembered holder and through the view model path, so the
    // two stay in step even if the address object is replaced after first composition.
    TextInput(
        modifier = Modifier,
        title = field.title,
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChanged = {
            fieldValue.value?.value = it
            viewModel.personData.value.address.value?.streetField?.value?.value = it
        },
        focus = focusRequester,
        next = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onDone = { if (field.isValid()) saveDraft() },
        onFocus = onFocusGained
    )
}

@Composable
fun HouseField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit,
) {
    // Same single read as the street field, from houseField.
    val fieldValue = remember {
        mutableStateOf(viewModel.personData.value.address.value?.houseField?.value)
    }
    TextInput(
        modifier = Modifier,
        title = field.title,
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChanged = {
            fieldValue.value?.value = it
            viewModel.personData.value.address.value?.houseField?.value?.value = it
        },
        focus = focusRequester,
        next = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onDone = { if (field.isValid()) saveDraft() },
        onFocus = onFocusGained
    )
}

@Composable
fun CorpsField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Same single read as the street field, from corpsField; a null corps leaves the input blank
    // and unsaved.
    val fieldValue = remember {
        mutableStateOf(viewModel.personData.value.address.value?.corpsField?.value)
    }
    TextInput(
        modifier = Modifier,
        title = field.title,
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChanged = {
            fieldValue.value?.value = it
            viewModel.personData.value.address.value?.corpsField?.value?.value = it
        },
        focus = focusRequester,
        next = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onDone = { if (field.isValid()) saveDraft() },
        onFocus = onFocusGained
    )
}
