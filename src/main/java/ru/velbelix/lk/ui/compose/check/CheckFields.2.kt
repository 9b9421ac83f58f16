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
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType
import ru.velbelix.lk.ui.compose.Colors

@Composable
fun BirthField(
    viewModel: CheckFormViewModel,
    field: Field,
    supportFragmentManager: FragmentManager,
    hideKeyboard: () -> Unit,
    saveDraft: () -> Unit
) {
    // Holds the form's own birth field state object, not a copy of its string, so writing through
    // it changes the draft too. Null when identification is not an IdentificationForm, and edits
    // are then dropped.
    val text = remember { mutableStateOf((viewModel.personData.value as CheckFormData).identification.value.let { it as IdentificationForm? }?.birthField?.value) }
    fun changeValue(newText: String) {
        // Writes into the held state object; the next line reaches the same object again through
        // the view model.
        text.value?.value = newText
        (viewModel.personData.value as CheckFormData).identification.value.let { it as IdentificationForm? }?.birthField?.value?.value = newText
        saveDraft()
    }

    // The date picker and typed input both end in changeValue, so either path saves the draft.
    DateTextInput(
        label = field.title,
        value = text.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { changeValue(it) },
        keyboardType = KeyboardType.Number,
        visualTransformation = DateVisualTransformation(),
        onClick = {
            hideKeyboard()
            val datePicker = MaterialDatePicker.Builder.datePicker().build()
            datePicker.show(supportFragmentManager, datePicker.toString())
            datePicker.addOnPositiveButtonClickListener(birthDateListener { changeValue(it) })
        }
    )
}
@Composable
fun PatronymField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    previousRawValue: String,
    changePreviousValue: (String) -> Unit,
    saveDraft: () -> Unit
) {
    val text = remember { mutableStateOf((viewModel.personData.value as CheckFormData).identification.value.let { it as IdentificationForm? }?.patronymField?.value) }
    val isError = remember { mutableStateOf(fieldError.value != null) }
    fun changeValue(newText: String) {
        // drop characters that are not allowed in a name
        val regex = Field.regexName
        val newVisibleText = regex.replace(newText, "")
        // Stripping the previous raw value tells whether the last input already held disallowed
        // characters.
        val previousVisibleText = regex.replace(previousRawValue, "")

        text.value?.value = newVisibleText
        (viewModel.personData.value as CheckFormData).identification.value.let { it as IdentificationForm? }?.patronymField?.value?.value = text.value?.value
        // Input needed no stripping; the error clears only if the last input was also clean or
        // equals the cleaned new text.
        if(newText == newVisibleText) {
            changePreviousValue(newText)
            // Example: previous "Иван1" and new "Иван" gives a match on previousRawValue ==
            // newVisibleText? No: "Иван1" differs, so only a clean previous value clears it here.
            if (previousRawValue == previousVisibleText || previousRawValue == newVisibleText) {
                fieldError.value = null
            }
        }
        else {
            // Both branches do the same: store the raw input and show the character error.
            if (previousRawValue == previousVisibleText) {
                changePreviousValue(newText)
                fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
            }
            else {
                changePreviousValue(newText)
                fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
            }
        }
        isError.value = fieldError.value != null
        return
    }

    fun checkValue() {
        // On focus loss the field's own validation replaces any character error; a draft is saved
        // only when it passes.
        fieldError.value = field.validate()
        isError.value = fieldError.value != null
        if (field.isValid()) saveDraft()
    }

    TextInput(
        modifier = Modifier,
        label = "Отчество",
        value = text.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { changeValue(it) },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusLost = { checkValue() },
        onFocusGained = onFocusGained,
        isError = isError
    )
    // The fallback text is never shown, since this branch runs only when the error is not null.
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier
                .padding(start = 16.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}
