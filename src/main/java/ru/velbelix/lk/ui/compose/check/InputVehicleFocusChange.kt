/*
 * Tracks input focus, and the first time focus is lost it saves a draft and sets the request flag,
 * so later blurs skip saving while the flag stays true.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal fun InputVehicleFocusChange(
    focusState: FocusState,
    isFocused: MutableState<Boolean>,
    isShortReportRequested: MutableState<Boolean>,
    activity: CheckFormActivity
) {
    isFocused.value = focusState.isFocused
    if (!focusState.isFocused && !isShortReportRequested.value) {
        activity.saveDraft()
        isShortReportRequested.value = true
    }
}
