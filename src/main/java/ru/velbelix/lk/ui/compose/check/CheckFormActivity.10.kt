package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.util.hideKeyboard

class CheckFormActivity : BaseActivity() {

    /**
     * Activity-level states that outlive any single composition of the form.
     */
    private val isShortReportRequested = mutableStateOf(false)
    private val isInputValid = mutableStateOf(false)

    @Composable
    fun InputVehicleField(
        fieldValue: MutableState<String>, fieldError: MutableState<String?>,
        tabIndex: MutableState<Int>, isButtonEnabled: MutableState<Boolean>,
        isInputValid: MutableState<Boolean>, isShortReportRequested: MutableState<Boolean>
    ) {
        // Kept across recompositions so the focus handler and trailing icon agree on whether the
        // vehicle keyboard is open.
        val isVehicleKeyboardOpened = remember { mutableStateOf(false)}
        // The change handler is built once per recomposition and shared with the trailing icon, so
        // typing and icon actions update the same states in the same way.
        val onValueChange = inputVehicleFieldOnValueChange(
            isShortReportRequested, tabIndex, this, fieldValue,
            isInputValid, isButtonEnabled, fieldError
        )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OutlinedTextField(
                value = fieldValue.value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusEvent {
                        inputVehicleFieldFocusChanged(
                            it, isVehicleKeyboardOpened, isShortReportRequested
                        )
                    },
                label = { inputVehicleFieldLabel(tabIndex) },
                trailingIcon = {
                    inputVehicleFieldTrailingIcon(
                        fieldValue, isVehicleKeyboardOpened, onValueChange
                    )
                },
                isError = fieldError.value != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    cursorColor = Colors.Purple, errorCursorColor = Colors.Red, focusedBorderColor = Colors.Purple,
                    errorBorderColor = Colors.Red, focusedLabelColor = Colors.Purple, errorLabelColor = Colors.Red
                )
            )
            if (fieldError.value != null) {
                Text(
                    text = fieldError.value ?: "Введите корректное значение",
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                    color = Colors.Red, style = MaterialTheme.typography.caption
                )
            }
        }
    }

    /**
     * The same buttonProgress state goes to both callbacks, so either outcome can end the button's
     * progress state.
     */
    private fun getFullReport(buttonProgress: MutableState<Boolean>) {
        // The keyboard is hidden before the request starts, so it does not cover the progress or
        // the result.
        hideKeyboard()
        viewModel.getFullReport(
            { fullReportSuccess(buttonProgress, it) },
            { fullReportError(buttonProgress, it) }
        )
    }

    companion object

}
