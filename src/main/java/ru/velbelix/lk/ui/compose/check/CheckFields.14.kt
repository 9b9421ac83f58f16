package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType

// Foreign document text fields that are bound to the person data held by the view model.
@Composable
fun ForeignDocNumberField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // The holder object is read once, on first composition, and kept across recompositions. A
    // later replacement of personData or foreignerForm does not reach it. The cast throws if
    // personData is not a CheckFormData.
    val foreignDocNumberField by remember {
        mutableStateOf(
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocNumberField?.value
        )
    }
    // When the holder is null, an empty string is shown and typed text is not stored anywhere.
    TextInput(
        Modifier,
        field.title,
        foreignDocNumberField?.value ?: "",
        field.options?.length,
        field.type == FieldType.REQUIRED,
        {
            // The text is written both to the remembered holder and to the holder reached through
            // the current view model. This way the view model sees the edit even if its form
            // object was replaced after first composition.
            foreignDocNumberField?.value = it
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocNumberField?.value?.value =
                it
        },
        keyboardFocusRequester = focusRequester,
        nextFocusRequester = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onLastCharSent = { if (field.isValid()) saveDraft() },
        onFocusIn = onFocusGained
    )
}

/**
 * Same binding as ForeignDocNumberField, applied to the document form series.
 */
@Composable
fun ForeignDocFormSeriesField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    val foreignDocFormSeriesField by remember {
        mutableStateOf(
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocFormSeriesField?.value
        )
    }
    // A draft is saved only after the last character is sent and only while the field passes its
    // own validation. Invalid input is never saved.
    TextInput(
        Modifier,
        field.title,
        foreignDocFormSeriesField?.value ?: "",
        field.options?.length,
        field.type == FieldType.REQUIRED,
        {
            foreignDocFormSeriesField?.value = it
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocFormSeriesField?.value?.value =
                it
        },
        keyboardFocusRequester = focusRequester,
        nextFocusRequester = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onLastCharSent = { if (field.isValid()) saveDraft() },
        onFocusIn = onFocusGained
    )
}

/**
 * Same binding as ForeignDocNumberField, applied to the document form number.
 */
@Composable
fun ForeignDocFormNumberField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    val foreignDocFormNumberField by remember {
        mutableStateOf(
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocFormNumberField?.value
        )
    }
    TextInput(
        Modifier,
        field.title,
        foreignDocFormNumberField?.value ?: "",
        field.options?.length,
        field.type == FieldType.REQUIRED,
        {
            foreignDocFormNumberField?.value = it
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocFormNumberField?.value?.value =
                it
        },
        keyboardFocusRequester = focusRequester,
        nextFocusRequester = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onLastCharSent = { if (field.isValid()) saveDraft() },
        onFocusIn = onFocusGained
    )
}
