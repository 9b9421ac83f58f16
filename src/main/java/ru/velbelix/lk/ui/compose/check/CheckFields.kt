package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType
import ru.velbelix.lk.ui.compose.Colors

// Composables that render the last-name and first-name input fields,
// with their validation and error text.
@Composable
internal fun LastNameField(
    viewModel: CheckFormViewModel,
    field: Field<String?>,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    previousRawValue: String,
    changePreviousValue: (String) -> Unit,
    saveDraft: () -> Unit
) {
    // Captured once, with no remember keys, so later replacement of personData is not re-read
    // here. The state holds the surname value object itself, and edits write into its inner value.
    val value = remember {
        viewModel
            .personData
            .value
            .identification
            .value
            ?.surnameField
            ?.value
            .let { mutableStateOf(it) }
    }

    // Seeded once from fieldError; after that it is set by hand after every change and blur, so
    // the two must be updated together.
    val hasError = remember { mutableStateOf(fieldError.value != null) }

    TextInput(
        modifier = Modifier,
        title = field.title,
        value = value.value?.value ?: "",
        hasError = hasError,
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChanged = { string ->
            // убираем символы, недопустимые в имени
            val trimmedValue = Field.regexName.replace(string,"")

            val previousRaw = Field.regexName.replace(previousRawValue, "")

            value.value?.value = trimmedValue
            (viewModel.personData.value as CheckFormData).identification.value?.surnameField?.value?.value = value.value?.value

            when (string) {
                // The input had nothing stripped. The error is cleared only if the previous raw
                // input was also clean, or was already equal to the new filtered text. For
                // example, previous "Ив1" followed by "Ив" keeps the error, while previous "Ив"
                // followed by "Иван" clears it.
                trimmedValue -> {
                    // The raw, unfiltered input is stored, so the next call compares against what
                    // was actually typed rather than what was kept.
                    changePreviousValue(string)
                    if (previousRawValue == previousRaw || previousRawValue == trimmedValue) {
                        fieldError.value = null
                    }
                }
                else -> {
                    // последний вводимый символ не прошел фильтр
                    if (previousRawValue != previousRaw) {
                        // Something was stripped. Both branches record the raw input and set the
                        // same message, so the error shows whether or not the earlier input was
                        // clean.
                        changePreviousValue(string)
                        fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
                    } else {
                        changePreviousValue(string)
                        fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
                    }
                }
            }
            hasError.value = fieldError.value != null

        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained,
        onValueBlur = {
            fieldError.value = field.validate()
            hasError.value = fieldError.value != null

            if (field.isValid())
                saveDraft()
        }
    )
    // The spacer and caption exist only while an error is set, so the layout below shifts when the
    // error appears or clears.
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Mirrors LastNameField but reads and writes nameField. Keep the two in step when the filtering or
 * error rules change.
 */
@Composable
internal fun NameField(
    viewModel: CheckFormViewModel,
    field: Field<String?>,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    previousRawValue: String,
    changePreviousValue: (String) -> Unit,
    saveDraft: () -> Unit
) {
    // Captured once, like the surname state. The inner value of the name object is mutated in
    // place.
    val value = remember {
        viewModel
            .personData
            .value
            .identification
            .value
            ?.nameField
            ?.value
            .let { mutableStateOf(it) }
    }

    // Seeded once and kept in sync by hand with fieldError.
    val hasError = remember { mutableStateOf(fieldError.value != null) }

    TextInput(
        modifier = Modifier,
        title = field.title,
        value = value.value?.value ?: "",
        hasError = hasError,
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChanged = { string ->
            // убираем символы, недопустимые в имени
            val trimmedValue = Field.regexName.replace(string,"")
            val previousRaw = Field.regexName.replace(previousRawValue, "")

            value.value?.value = trimmedValue
            (viewModel.personData.value as CheckFormData).identification.value?.nameField?.value?.value = value.value?.value

            when (string) {
                // Nothing was stripped. The error clears only when the previous raw input was
                // clean or already equaled the filtered text.
                trimmedValue -> {
                    // The raw input is kept so the next comparison sees what was typed.
                    changePreviousValue(string)
                    if (previousRawValue == previousRaw || previousRawValue == trimmedValue) {
                        fieldError.value = null
                    }
                }
                else -> {
                    // последний вводимый символ не прошел фильтр
                    if (previousRawValue != previousRaw) {
                        // A character was rejected. The raw input is stored and the same message
                        // is shown in both branches.
                        changePreviousValue(string)
                        fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
                    } else  {
                        changePreviousValue(string)
                        fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
                    }
                }
            }
            hasError.value = fieldError.value != null

        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained,
        onValueBlur = {
            fieldError.value = field.validate()
            hasError.value = fieldError.value != null

            if (field.isValid())
                saveDraft()
        }
    )
    // Error text and its spacing are present only while fieldError is non-null.
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}
