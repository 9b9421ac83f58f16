/*
 * Handles each edit of the vehicle identifier field. The selected tab picks the kind: 0 is GRZ, 1
 * is VIN and 2 is BODY. That choice sets the view model's input type and picks the
 * VehicleNumberHelper cleaner for the uppercased text. The cleaned text drives the field, the view
 * model input, and the validity and button flags. The activity's prevGRZ, prevVIN and prevBODY
 * hold the raw text of an edit whose characters were removed, so its error message can be shown
 * and cleared on a later edit.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.ui.car.save.InputType

internal class InputVehicleFieldOnValueChange(
    private val isShortReportRequested: MutableState<Boolean>,
    private val tabIndex: MutableState<Int>,
    private val activity: CheckFormActivity,
    private val fieldValue: MutableState<String>,
    private val isInputValid: MutableState<Boolean>,
    private val isButtonEnabled: MutableState<Boolean>,
    private val fieldError: MutableState<String?>
) : ((String) -> Unit) {
    override fun invoke(value: String) {
        // Any edit invalidates a short report already requested, so this flag and the view model's
        // short report are both reset.
        isShortReportRequested.value = false

        val text = when (tabIndex.value) {
            0 -> {
                activity.viewModel.vehicleData.value
                    ?.inputType = InputType.GRZ
                VehicleNumberHelper.cleanGRZ(value.uppercase())
            }
            1 -> {
                activity.viewModel.vehicleData.value
                    ?.inputType = InputType.VIN
                VehicleNumberHelper.cleanVIN(value.uppercase())
            }
            2 -> {
                activity.viewModel.vehicleData.value
                    ?.inputType = InputType.BODY
                VehicleNumberHelper.cleanBody(value.uppercase())
            }
            else -> {
                // Any other tab index clears the input type and keeps the raw text uncleaned.
                activity.viewModel.vehicleData.value
                    ?.inputType = null
                value
            }
        }

        fieldValue.value = text
        activity.viewModel.clearShortReport()
        activity.viewModel.vehicleData.value?.input = text
        // With no vehicle data this is false, so the button stays disabled.
        isInputValid.value = activity.viewModel.vehicleData.value?.isInputValid == true
        isButtonEnabled.value = isInputValid.value

        // The error is decided in a fixed order. First, a pending value whose raw length equals
        // the new cleaned length is dropped with no error. Next, blank input clears only the
        // current tab's pending value. Then a changed edit records a new pending value. Last, any
        // remaining pending value yields its message.
        fieldError.value =

            if (tabIndex.value == 0 && text.length == activity.prevGRZ.length && activity.prevGRZ.isNotBlank()) {
                activity.prevGRZ = ""
                null
            } else if (tabIndex.value == 1 && text.length == activity.prevVIN.length && activity.prevVIN.isNotBlank()) {
                activity.prevVIN = ""
                null
            } else if (tabIndex.value == 2 && text.length == activity.prevBODY.length && activity.prevBODY.isNotBlank()) {
                activity.prevBODY = ""
                null
            } else {

                // This tests the raw value, not the cleaned text.
                if (value.isBlank()) {
                    when (tabIndex.value) {
                        0 -> activity.prevGRZ = ""
                        1 -> activity.prevVIN = ""
                        2 -> activity.prevBODY = ""
                    }
                    null
                } else {

                    // The edit counts as changed when the cleaned uppercase text differs from the
                    // raw value and is not at vehicleData.maxLength(). Reaching full length
                    // exempts it; a null vehicleData does not.
                    if (value != text && (
                                activity.viewModel.vehicleData.value?.let { vehicleData ->
                                    text.length == vehicleData.maxLength()
                                } != true
                        )
                    ) {
                        // ввод был очищен от недопустимых символов: запоминаем исходный текст

                        when (tabIndex.value) {
                            0 -> activity.prevGRZ = value
                            1 -> activity.prevVIN = value
                            2 -> activity.prevBODY = value
                        }

                        // The error is assigned here and the method returns, so the enclosing
                        // fieldError assignment is skipped for this edit. Tab 0 expects Cyrillic
                        // and other tabs expect Latin; anything else gets the generic message.
                        fieldError.value = if (tabIndex.value == 0 && Field.regexLatin.containsMatchIn(value)) {
                            "При вводе используйте только кириллические символы"
                        } else if (tabIndex.value != 0 && Field.regexCyrillic.containsMatchIn(value)) {
                            "При вводе используйте только латинские символы"
                        } else {
                            "Ведён недопустимый символ"
                        }
                        return
                    }

                    // Nothing was removed on this edit, so a value left pending by an earlier edit
                    // yields its message now and is cleared. Each recorded value therefore
                    // produces at most one message. The checks run in GRZ, VIN, BODY order
                    // whatever the current tab.
                    if (activity.prevGRZ.isNotBlank()) {
                        val latineError = Field.regexLatin.containsMatchIn(activity.prevGRZ)
                        activity.prevGRZ = ""
                        if (!latineError) "Ведён недопустимый символ"
                        else "При вводе используйте только кириллические символы"
                    } else if (activity.prevVIN.isNotBlank()) {
                        // prevVIN
                        val cyrilicError = Field.regexCyrillic.containsMatchIn(activity.prevVIN)
                        activity.prevVIN = ""
                        if (cyrilicError) "При вводе используйте только латинские символы"
                        else "Ведён недопустимый символ"
                    } else if (activity.prevBODY.isNotBlank()) {
                        // prevBODY
                        val cyrilicError = Field.regexCyrillic.containsMatchIn(activity.prevBODY)
                        activity.prevBODY = ""
                        if (cyrilicError) "При вводе используйте только латинские символы"
                        else "Ведён недопустимый символ"
                    } else {
                        // With no pending value, the error is cleared.
                        null
                    }
                }
            }
    }
}
