/*
 * Helpers for the vehicle check request. checkInput hides the keyboard first, then validates
 * through the view model and sets the spinner only on success, so callers should start the request
 * only when it returns true.
 */
package ru.velbelix.lk.ui.compose.check

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.runtime.MutableState
import ru.velbelix.lk.util.hideKeyboard

/**
 * Checks the vehicle input before a report is requested. Valid input turns on the button's
 * progress and gives true; invalid input changes nothing and gives false.
 */
internal fun checkInput(buttonProgress: MutableState<Boolean>, activity: CheckFormActivity): Boolean {
    activity.hideKeyboard()
    if (!activity.viewModel.isVehicleDataValid()) return false
    buttonProgress.value = true
    return true
}

/**
 * True while the device has a connected network.
 */
internal fun isNetworkAvailable(context: Context): Boolean {
    // A failed cast or missing network info counts as offline.
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    @Suppress("DEPRECATION")
    return manager?.activeNetworkInfo?.isConnected == true
}
