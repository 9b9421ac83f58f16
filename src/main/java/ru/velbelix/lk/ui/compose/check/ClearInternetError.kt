/*
 * Clears the activity's internet-error flag when invoked as a callback.
 */
package ru.velbelix.lk.ui.compose.check

class ClearInternetError(private val activity: CheckFormActivity) : () -> Unit {

    override fun invoke() {
        activity.isInternetError.value = false
    }

}
