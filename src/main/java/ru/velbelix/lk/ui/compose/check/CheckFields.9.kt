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

// This part of the file holds the SNILS and phone number input fields of the check form.
// Each field keeps its text and error state, formats the input, validates it on focus loss,
// and shows the error message below the input when there is one.
@Composable
fun SnilsField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // The text is remembered once from the view model on first composition, and each edit is
    // written both here and back into personData so the two stay in step.
    val fieldValue = remember { mutableStateOf(viewModel.personData.value.identification.value?.snilsField?.value) }
    // isError is a separate state seeded from fieldError and updated after every change to
    // fieldError, because TextInput takes it as its own state.
    val isError = remember { mutableStateOf(fieldError.value != null) }
    TextInput(
        modifier = Modifier,
        label = field.title,
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length ?: 11,
        required = field.type == FieldType.REQUIRED,
        onValueChange = { changedValue ->
            val formattedValue = changedValue.take(11).replace(Field.regexNumber, "")
            fieldValue.value?.value = formattedValue
            viewModel.personData.value.identification.value?.snilsField?.value?.value = fieldValue.value?.value

            fieldError.value = when {
                // An emptied SNILS and a full-length one are validated at once; the length is
                // field.options?.length, or 11 when that is absent.
                formattedValue.isBlank() -> viewModel.personData.value.identification.value
                    ?.snilsField?.validate()
                formattedValue.length == (field.options?.length ?: 11) -> viewModel.personData.value.identification.value
                    ?.snilsField?.validate()
                // While the SNILS is still incomplete, an error already shown is kept and no new
                // one is raised, so typing does not flag a half-entered number.
                formattedValue.length < (field.options?.length ?: 11) && fieldError.value != null -> fieldError.value
                else -> null
            }
            isError.value = fieldError.value != null
        },
        keyboardType = KeyboardType.Number,
        visualTransformation = SnilsVisualTransformation(),
        focusRequester = focusRequester,
        nextFocusRequester = focusRequesterNext,
        onFocusLost = {
            fieldError.value = field.validate()
            isError.value = fieldError.value != null
            if (field.isValid()) {
                // The draft is saved only when the field passes validation, so an invalid SNILS is
                // never written to it.
                saveDraft.invoke()
            }
        },
        onFocusGainedCallback = onFocusGained,
        isError = isError,
    )

    // The message below the input is shown only while fieldError is not null, so the fallback text
    // inside is not reached.
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(height = 8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 0.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

// This part of the file holds the SNILS and phone number input fields of the check form.
// Each field keeps its text and error state, formats the input, validates it on focus loss,
// and shows the error message below the input when there is one.
@Composable
fun PhoneField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    val fieldValue = remember { mutableStateOf(viewModel.personData.value.identification.value?.phoneField?.value) }
    val isError = remember { mutableStateOf(fieldError.value != null) }
    TextInput(
        modifier = Modifier,
        label = field.title,
        value = fieldValue.value?.value ?: "",
        required = field.type == FieldType.REQUIRED,
        onValueChange = { changedValue ->
            val cleared = changedValue.replace(Field.regexNumber, "")
            val formattedValue = when {
                // A lone "7" is the country prefix with no digits after it, so the field is
                // cleared instead of keeping a digit the mask would show as part of the number.
                cleared == "7" -> ""
                // With a leading 7 or 8 taken as the prefix, only the last 10 digits are kept. For
                // "79161234567" this gives "9161234567"; a shorter entry such as "7916" stays
                // "7916", prefix included.
                cleared.startsWith("7") -> cleared.takeLast(10)
                cleared.startsWith("8") -> cleared.takeLast(10)
                else -> cleared.take(10)
            }
            fieldValue.value?.value = formattedValue
            viewModel.personData.value.identification.value?.phoneField?.value?.value = fieldValue.value?.value

            if (field.isValid()) {
                // The phone error is cleared as soon as the value becomes valid but never set
                // while typing; new errors come only from onFocusLost.
                fieldError.value = null
            }
            isError.value = fieldError.value != null
        },
        keyboardType = KeyboardType.Number,
        visualTransformation = PhoneVisualTransformation(),
        focusRequester = focusRequester,
        nextFocusRequester = focusRequesterNext,
        onFocusLost = {
            fieldError.value = field.validate()
            isError.value = fieldError.value != null
            if (field.isValid()) {
                saveDraft.invoke()
            }
        },
        onFocusGainedCallback = onFocusGained,
        isError = isError
    )

    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 0.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}
