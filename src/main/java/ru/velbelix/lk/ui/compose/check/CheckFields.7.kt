package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.fragment.app.FragmentManager

import com.google.android.material.datepicker.MaterialDatePicker

import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType

/**
 * Binds a date entry to the driver license KBM date, allowing both typed input and a date picker,
 * and saves a draft after each valid change.
 */
@Composable
fun KBMDateField(
    viewModel: CheckFormViewModel,
    field: Field,
    supportFragmentManager: FragmentManager,
    hideKeyboard: () -> Unit,
    saveDraft: () -> Unit
) {
    // The holder is captured once with no keys, so a later replacement of driverLicense or its
    // field is not picked up here.
    val state = remember {
        // The cast throws if personData holds anything other than CheckFormData. A null anywhere
        // in the chain leaves the field empty.
        mutableStateOf((viewModel.personData.value as CheckFormData).driverLicense.value?.kbmDateField?.value)
    }
    // Writes both through the remembered holder and the view model path. If driverLicense is null,
    // the second write is silently dropped.
    val onValueChange: (String) -> Unit = { newValue ->
        state.value?.value = newValue
        (viewModel.personData.value as CheckFormData).driverLicense.value?.kbmDateField?.value?.value = newValue
        if (field.isValid()) saveDraft()
    }

    // The same handler serves typing and the picker, so both paths share the validity check before
    // saving.
    DateTextInput(
        title = field.title,
        value = state.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = onValueChange,
        keyboardType = KeyboardType.Number,
        visualTransformation = DateVisualTransformation(),
        onDateClick = {
            hideKeyboard()
            val picker = MaterialDatePicker.Builder.datePicker().build()
            picker.show(supportFragmentManager, picker.toString())
            picker.addOnPositiveButtonClickListener {
                onValueChange(it as String)
            }
        }
    )
}

/**
 * Same pattern as KBMDateField, bound to the request date in requestInfo.
 */
@Composable
fun RequestDateField(
    viewModel: CheckFormViewModel,
    field: Field,
    supportFragmentManager: FragmentManager,
    hideKeyboard: () -> Unit,
    saveDraft: () -> Unit
) {
    // Remembered once with no keys, as in KBMDateField.
    val state = remember {
        mutableStateOf((viewModel.personData.value as CheckFormData).requestInfo.value?.requestDateField?.value)
    }
    val onValueChange: (String) -> Unit = { newValue ->
        state.value?.value = newValue
        (viewModel.personData.value as CheckFormData).requestInfo.value?.requestDateField?.value?.value = newValue
        if (field.isValid()) saveDraft()
    }

    DateTextInput(
        title = field.title,
        value = state.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = onValueChange,
        keyboardType = KeyboardType.Number,
        visualTransformation = DateVisualTransformation(),
        onDateClick = {
            hideKeyboard()
            val picker = MaterialDatePicker.Builder.datePicker().build()
            picker.show(supportFragmentManager, picker.toString())
            picker.addOnPositiveButtonClickListener {
                onValueChange(it as String)
            }
        }
    )
}

/**
 * Unlike the date fields, the draft is saved only when editing finishes, not on every keystroke.
 */
@Composable
fun MedicalBookField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    val state =
        remember { mutableStateOf((viewModel.personData.value as CheckFormData).medical.value?.medicalBookField?.value) }
    // Each keystroke only updates the value. Validation and saving wait for
    // onValueChangedFinished.
    TextInput(
        modifier = Modifier,
        title = field.title,
        value = state.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            state.value?.value = it
            (viewModel.personData.value as CheckFormData).medical.value?.medicalBookField?.value?.value = it
        },
        onValueChangedFinished = { if (field.isValid()) saveDraft() },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained
    )
}
