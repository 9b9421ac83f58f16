/*
 * Opens the form data's driver-license attachment through the activity.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

class ShowDriverLicenseAction(
    private val activity: CheckFormActivity,
    private val data: MutableState<CheckFormData>
) : () -> Unit {
    override fun invoke() {
        // Reads the state at click time; the cast throws unless the value is an
        // IndividualAttachment.
        activity.showDocument(data.value.driverLicenseAttachment.value as IndividualAttachment)
    }
}
