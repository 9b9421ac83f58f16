/*
 * Shows the shared no-internet screen for the field-loading step, handing it a
 * CheckFormActivityFieldsRetry bound to this activity as its retry.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import ru.velbelix.lk.ui.compose.main.NoInternetScreen

/**
 * Card content shown on the internet error branch of loadFields.
 */
@Composable
internal fun CheckFormActivityFieldsNoInternet(activity: CheckFormActivity) {
    NoInternetScreen(CheckFormActivityFieldsRetry(activity))
}
