package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType

// Text input bound to the building value of the address form; the draft is saved
// once the entered value is valid.
@Composable
fun BuildingField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Captured once per composition and not re-read afterwards, so a later change to the view
    // model's address does not refresh this field. If the building entry is null at first
    // composition, the input stays empty.
    val inputValue = remember {
        mutableStateOf(
            viewModel.personData.value.address.value
                ?.buildingField
                ?.value
        )
    }
    // Typing writes through to the view model's building entry as well, so both stay in step
    // without a save; if that entry is null, the text is dropped.
    TextInput(
        Modifier,
        title = field.title,
        value = inputValue.value?.value ?: "",
        symbolsCount = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            inputValue.value?.value = it
            viewModel.personData.value.address
                .value
                ?.buildingField
                ?.value
                ?.value = it
        },
        keyboardType = KeyboardType.Text,
        focusRequester = focusRequester,
        nextFocusRequester = focusRequesterNext,
        statusCallback = onFocusGained,
        onFocusChanged = {
            if (field.isValid()) {
                // Saves on any focus change, gained or lost, and only when the field passes
                // validation; an invalid value is never saved here.
                saveDraft()
            }
        }
    )
}

// Text input bound to the apartment value of the address form; the draft is saved
// once the entered value is valid.
@Composable
fun ApartmentField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Same one-time capture as the building field; the apartment value is read only when first
    // composed.
    val inputValue = remember {
        mutableStateOf(
            viewModel.personData.value.address.value
                ?.apartmentField
                ?.value
        )
    }
    TextInput(
        Modifier,
        title = field.title,
        value = inputValue.value?.value ?: "",
        symbolsCount = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            inputValue.value?.value = it
            viewModel.personData.value.address
                .value
                ?.apartmentField
                ?.value
                ?.value = it
        },
        keyboardType = KeyboardType.Text,
        focusRequester = focusRequester,
        nextFocusRequester = focusRequesterNext,
        statusCallback = onFocusGained,
        onFocusChanged = {
            if (field.isValid()) {
                saveDraft()
            }
        }
    )
}
