package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType

// OSAGO series input: can be typed or chosen from a picker; edits are mirrored into the vehicle data.
@Composable
fun OsagoSeriesField(
    viewModel: CheckFormViewModel,
    field: Field,
    saveDraft: () -> Unit,
    showOsagoSeries: ((String) -> Unit) -> Unit,
    onValueChanged: () -> Unit
) {
    // State is seeded once from the vehicle data and not re-read later, so outside changes to that
    // field do not reach this input.
    val fieldValue = remember { mutableStateOf(viewModel.vehicleData.value?.osagoSeriesField?.value) }
    val onValueChange: (String) -> Unit = { newValue ->
        fieldValue.value?.value = newValue
        viewModel.vehicleData.value?.osagoSeriesField?.value?.value = newValue
        onValueChanged()
    }
    // The lambda is remembered against both inputs, so the wrapper and the icon get a stable click
    // handler that still changes when the picker or the change callback changes.
    ClickableWrapper(remember(showOsagoSeries, onValueChange) { { showOsagoSeries(onValueChange) } }) {
        Box(contentAlignment = Alignment.CenterEnd) {
            // The text input is disabled, so the value can only be set through the picker
            // callback; the wrapper catches taps that the disabled input ignores.
            TextInput(
                Modifier,
                field.title.takeIf { it.isNotBlank() } ?: "Серия полиса",
                fieldValue.value?.value ?: "",
                field.options?.length,
                field.type == FieldType.REQUIRED,
                onValueChange,
                keyboardType = KeyboardType.Text,
                onFocusLost = {
                    if (field.isValid()) {
                        saveDraft()
                    }
                },
                isEnabled = false
            )
            IconButton(
                onClick = remember(showOsagoSeries, onValueChange) { { showOsagoSeries(onValueChange) } },
                modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
            ) {
                Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
            }
        }
    }
}

// OSAGO number input: keeps digits only and mirrors edits into the vehicle data.
@Composable
fun OsagoNumberField(
    viewModel: CheckFormViewModel,
    field: Field,
    saveDraft: () -> Unit,
    onValueChanged: () -> Unit
) {
    val fieldValue = remember { mutableStateOf(viewModel.vehicleData.value?.osagoNumberField?.value) }
    TextInput(
        Modifier,
        field.title.takeIf { it.isNotBlank() } ?: "Номер полиса",
        fieldValue.value?.value ?: "",
        field.options?.length ?: 10,
        field.type == FieldType.REQUIRED,
        {
            // The input is cut to 10 characters before the regex is applied, so a pasted value
            // gives at most 10 remaining characters, and possibly fewer.
            fieldValue.value?.value = Field.regexNumber.replace(it.take(10), "")
            // The cleaned value is copied back so the vehicle data matches what is shown.
            viewModel.vehicleData.value?.osagoNumberField?.value?.value = fieldValue.value?.value
            onValueChanged()
        },
        keyboardType = KeyboardType.Number,
        onFocusLost = {
            if (field.isValid()) {
                // The draft is saved only when the field passes validation as focus leaves it.
                saveDraft()
            }
        }
    )
}
