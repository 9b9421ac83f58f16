/*
 * Handles a failed individual card save by clearing the progress flag and copying the first server
 * message for each field into the matching error state on the activity.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

import ru.velbelix.lk.entity.client.ErrorMessageDetails

class SaveIndividualCardErrorHandler(
    private val isCardSaveInProgress: MutableState<Boolean>,
    private val activity: CheckFormActivity
) : (ErrorMessageDetails?) -> Unit {

    override fun invoke(details: ErrorMessageDetails?) {
        isCardSaveInProgress.value = false
        // Each field takes element 0 of its list, and a null details or null list gives null,
        // which clears any earlier error on that field.
        activity.fieldErrorLastName.value = details?.lastName?.get(0)
        activity.fieldErrorName.value = details?.firstName?.get(0)
        activity.fieldErrorPatronym.value = details?.patronymic?.get(0)
        activity.fieldErrorPassport.value = details?.passport?.get(0)
        activity.fieldErrorDriverLicense.value = details?.driverLicense?.get(0)
        activity.fieldErrorINN.value = details?.inn?.get(0)
        activity.fieldErrorKPP.value = details?.kpp?.get(0)
        activity.fieldErrorSNILS.value = details?.snils?.get(0)
        activity.fieldErrorPhone.value = details?.phone?.get(0)
        // No details means the request itself failed, not validation
        if (details == null) {
            // ClearInternetError becomes the error callback, so invoking that callback turns this
            // flag off again.
            activity.isInternetError.value = true
            activity.internetErrorCallback = ClearInternetError(activity)
        }
    }

}
