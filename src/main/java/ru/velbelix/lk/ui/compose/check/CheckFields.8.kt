package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType
import ru.velbelix.lk.ui.compose.Colors

@Composable
fun INNField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    val fieldValue = remember {
        // Captured once per composition slot because remember has no key. Later replacement of
        // personData is not picked up here. The cast throws if personData is not a CheckFormData.
        mutableStateOf((viewModel.personData.value as CheckFormData).identification.value?.innField?.value)
    }
    val isError = remember {
        // Seeded from fieldError. Both input callbacks reassign it after every change so the
        // TextInput error style stays in sync with fieldError.
        mutableStateOf(fieldError.value != null)
    }

    TextInput(
        modifier = Modifier,
        label = field.title,
        text = fieldValue.value?.value ?: "",
        maxLength = field.options?.length ?: 12,
        isRequired = field.type == FieldType.REQUIRED,
        onInputValue = { value ->
            // Keep at most 12 characters and strip everything matched by the number regex
            var fieldValueStr = value.take(12)
            fieldValueStr = Field.regexNumber.replace(fieldValueStr, "")

            fieldValue.value?.value = fieldValueStr
            (viewModel.personData.value as CheckFormData).identification.value?.innField?.value?.value = fieldValue.value?.value

            fieldError.value = if (fieldValueStr.isBlank()) {
                (viewModel.personData.value as CheckFormData).identification.value?.innField?.validate()
            } else if (fieldValueStr.length == field.options?.length ?: 12) {
                (viewModel.personData.value as CheckFormData).identification.value?.innField?.validate()
            } else if (fieldValueStr.length < field.options?.length ?: 12) {
                // While a partial value is typed, an existing error stays until the length reaches
                // the limit or the field is cleared. No new error is raised mid-typing. With the
                // default limit of 12, typing 5 digits keeps whatever message was already there.
                if (fieldError.value != null) {
                    fieldError.value
                } else {
                    null
                }
            } else {
                // Only reached when the stripped value is longer than field.options length. For
                // example, with options length 10, an 11- or 12-digit value clears the error.
                null
            }
            isError.value = fieldError.value != null
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Number,
        onDone = {
            fieldError.value = field.validate()
            isError.value = fieldError.value != null
            if (field.isValid()) {
                // The draft is only saved after validation passes, so an invalid value never
                // triggers saveDraft from the keyboard action.
                saveDraft()
            }
        },
        onFocusGained = onFocusGained,
        isError = isError
    )
    // The spacer and message take space only while an error exists, so the layout below shifts
    // when errors appear or clear.
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value
                ?: "Введите корректное значение",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 8.dp
            ),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun KPPField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    val fieldValue = remember {
        // Holds the same inner value object that the form data exposes, so writing through it and
        // through personData targets one state.
        mutableStateOf((viewModel.personData.value as CheckFormData).identification.value?.kppField?.value)
    }
    val isError = remember {
        mutableStateOf(fieldError.value != null)
    }

    TextInput(
        modifier = Modifier,
        label = field.title,
        text = fieldValue.value?.value ?: "",
        maxLength = field.options?.length ?: 9,
        isRequired = field.type == FieldType.REQUIRED,
        onInputValue = { value ->
            fieldValue.value?.value = value
            (viewModel.personData.value as CheckFormData).identification.value?.kppField?.value?.value = fieldValue.value?.value

            if (field.isValid()) {
                // Typing can only clear the error once the field becomes valid. A new error
                // appears only through onDone.
                fieldError.value = null
            }
            isError.value = fieldError.value != null
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Number,
        onDone = {
            fieldError.value = field.validate()
            isError.value = fieldError.value != null
            if (field.isValid()) {
                // As for INN, the draft is saved only when the field is valid after onDone
                // validation.
                saveDraft()
            }
        },
        onFocusGained = onFocusGained,
        isError = isError
    )
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value
                ?: "Введите корректное значение",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 8.dp
            ),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}
