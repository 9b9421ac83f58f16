package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType

// Registration region field: a read-only text input that opens the region picker on click.
@Composable fun RegistrationRegionField(viewModel: CheckFormViewModel, field: Field, selectRegion: ((String) -> Unit) -> Unit, saveDraft: () -> Unit) {
    // The state is captured once by remember, so a later swap of the address or its field object
    // is not picked up here; edits go through the captured holder.
    val valueState = remember { mutableStateOf(viewModel.personData.value.address.value?.registrationRegionField?.value) }
    val changeValue: (String) -> Unit = {
        valueState.value?.value = it
        viewModel.personData.value.address.value?.run {
            registrationRegionField?.value?.value = it
            // Clearing the text also drops the selected region, so a blank field never keeps a
            // stale region.
            if (it.isBlank()) registrationRegion = null
        }
        if (!field.value.value.isNullOrBlank() && field.isValid()) saveDraft()
    }
    // The input is read-only, so the picker callback is the only way the value changes; it is
    // handed changeValue to apply the choice.
    ClickableWrapper(onClick = { selectRegion(changeValue) }) {
        TextInput(
            modifier = Modifier,
            title = field.title,
            text = valueState.value?.value ?: "",
            isMandatory = field.type == FieldType.REQUIRED,
            keyboardType = KeyboardType.Text,
            onValueChange = changeValue,
            maxLenght = field.options?.length,
            shouldHideInput = false,
            readOnly = true
        )
    }
}
