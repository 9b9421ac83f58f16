package ru.velbelix.lk.ui.compose.check

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType
import ru.velbelix.lk.entity.individual.ForeignerTypeService

/**
 * Picks one of two service types from a dropdown and stores it in the foreigner form, saving a
 * draft when the field is valid.
 */
@Composable
fun ForeignTypeServiceField(
	viewModel: CheckFormViewModel,
	field: Field,
	saveDraft: () -> Unit,
) {
	// Read from the form only on first composition; later changes to the form do not refresh this
	// text.
	val textState = remember { mutableStateOf(viewModel.personData.value.foreignerForm.value?.foreignTypeService?.title) }
	
	val dropdownExpanded = remember { mutableStateOf(false) }
	
	// The input itself is not editable; tapping it opens the list of service types
	ClickableWrapper(
		onClick = {
			dropdownExpanded.value = true
		}
	) {
		TextInput(
			modifier = Modifier,
			label = field.title,
			value = textState.value ?: "",
			maxSymbols = field.options?.length,
			field.type == FieldType.REQUIRED,
			onValueChange = { textState.value = it },
			keyboardType = KeyboardType.Text,
			disableSelection = true
		)
	}
	
	// Dismissing the menu without choosing leaves the previous value unchanged.
	DropdownMenu(
		expanded = dropdownExpanded.value,
		onDismissRequest = { dropdownExpanded.value = false }
	) {
		// If foreignerForm is null, the chosen title still shows but nothing is stored in the
		// form.
		DropdownMenuItem(
			onClick = {
				textState.value = ForeignerTypeService.OPTION_1.title
				viewModel.personData.value.foreignerForm.value?.foreignTypeService = ForeignerTypeService.OPTION_1
				dropdownExpanded.value = false
				if (field.isValid()) {
					// A draft is saved only when the field passes validation, so an invalid choice
					// is not persisted.
					saveDraft()
				}
			},
			content = {
				Text(text = ForeignerTypeService.OPTION_1.title)
			}
		)
		DropdownMenuItem(
			onClick = {
				textState.value = ForeignerTypeService.OPTION_2.title
				viewModel.personData.value.foreignerForm.value?.foreignTypeService = ForeignerTypeService.OPTION_2
				dropdownExpanded.value = false
				if (field.isValid()) {
					saveDraft()
				}
			},
			content = {
				Text(text = ForeignerTypeService.OPTION_2.title)
			}
		)
	}
}

@Composable
fun ForeignDocSeriesField(
	viewModel: CheckFormViewModel,
	field: Field,
	focusRequester: FocusRequester?,
	focusRequesterNext: FocusRequester?,
	onFocusGained: (() -> Unit)? = null,
	saveDraft: () -> Unit,
) {
	// Remembered once per composition, so a later replacement of foreignDocSeriesField is not
	// picked up here.
	val textState = remember { mutableStateOf(viewModel.personData.value.foreignerForm.value?.foreignDocSeriesField?.value) }
	
	TextInput(
		modifier = Modifier,
		label = field.title,
		value = textState.value?.value ?: "",
		maxSymbols = field.options?.length,
		field.type == FieldType.REQUIRED,
		onValueChange = {
			textState.value?.value = it
			viewModel.personData.value.foreignerForm.value?.foreignDocSeriesField?.value?.value = it
		},
		focusRequester = focusRequester,
		nextFocusRequester = focusRequesterNext,
		keyboardType = KeyboardType.Text,
		onFocusAction = onFocusGained,
		onAction = {
			if (field.isValid()) {
				// Saving waits for the keyboard action and a valid value.
				saveDraft()
			}
		}
	)
}
