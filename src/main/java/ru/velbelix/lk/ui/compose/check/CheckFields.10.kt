package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType

// Composables for the country, city and district address fields, which keep
// their text in a remembered state and save the draft when the field is valid.
@Composable
fun CountryField(
	viewModel: CheckFormViewModel,
	field: Field,
	selectCountry: ((String) -> Unit) -> Unit,
	saveDraft: () -> Unit
) {
	// The state is remembered without keys, so it keeps the first address holder it finds. A later
	// change to the view model's address is not picked up, and the field is null if no address
	// existed yet.
	val countryValueState = remember {
		mutableStateOf(viewModel.personData.value.address.value?.countryField?.value)
	}

	// Both the local holder and the view model's country field are written, so the draft saved
	// here carries the new text.
	val onValueChange: (String) -> Unit = { newValue: String ->
		countryValueState.value?.value = newValue
		viewModel.personData.value.address.value?.countryField?.value?.value = newValue
		val value = field.value.value
		if (!value.isNullOrBlank() && field.isValid()) {
			// The check reads field.value rather than newValue, so the draft is saved only when
			// that field is non-blank and valid.
			saveDraft()
		}
	}

	// Clicking the field opens the country picker, which reports the choice back through onValueChange.
	val onCountryFieldClick = remember(selectCountry, onValueChange) {
		{ selectCountry(onValueChange) }
	}

	// The input is disabled, so the country is set only through the picker opened by this click.
	ClickableWrapper(onCountryFieldClick) {
		TextInput(
			modifier = Modifier,
			title = field.title,
			value = countryValueState.value?.value ?: "",
			maxlen = field.options?.length,
			isRequired = field.type == FieldType.REQUIRED,
			onValueChange = onValueChange,
			keyboardType = KeyboardType.Text,
			enabled = false,
			editable = true,
		)
	}
}

@Composable
fun CityField(
	viewModel: CheckFormViewModel,
	field: Field,
	focusRequester: FocusRequester?,
	focusRequesterNext: FocusRequester?,
	onFocusGained: (() -> Unit)? = null,
	saveDraft: () -> Unit
) {
	// Edits change the text inside the remembered holder. The MutableState itself is never
	// replaced.
	val valueState = remember {
		mutableStateOf(viewModel.personData.value.address.value?.cityField?.value)
	}

	TextInput(
		modifier = Modifier,
		title = field.title,
		value = valueState.value?.value ?: "",
		maxlen = field.options?.length,
		isRequired = field.type == FieldType.REQUIRED,
		onValueChange = {
			valueState.value?.value = it
			viewModel.personData.value.address.value?.cityField?.value?.value = it
		},
		focusRequester = focusRequester,
		focusRequesterNext = focusRequesterNext,
		keyboardType = KeyboardType.Text,
		onDone = {
			if (field.isValid()) {
				// Unlike the country field, the draft is saved only on the keyboard's done action,
				// not on every edit.
				saveDraft()
			}
		},
		onFocusGained = onFocusGained
	)
}

@Composable
fun DistrictField(
	viewModel: CheckFormViewModel,
	field: Field,
	focusRequester: FocusRequester?,
	focusRequesterNext: FocusRequester?,
	onFocusGained: (() -> Unit)? = null,
	saveDraft: () -> Unit
) {
	val valueState = remember {
		mutableStateOf(viewModel.personData.value.address.value?.districtField?.value)
	}

	TextInput(
		modifier = Modifier,
		title = field.title,
		value = valueState.value?.value ?: "",
		maxlen = field.options?.length,
		isRequired = field.type == FieldType.REQUIRED,
		onValueChange = {
			valueState.value?.value = it
			viewModel.personData.value.address.value?.districtField?.value?.value = it
		},
		focusRequester = focusRequester,
		focusRequesterNext = focusRequesterNext,
		keyboardType = KeyboardType.Text,
		onDone = {
			if (field.isValid()) {
				saveDraft()
			}
		},
		onFocusGained = onFocusGained
	)
}
