/*
 * Holds three fixed composable lambdas (a back-arrow icon, a prompt text and a close icon) as
 * vals, so each use shares one instance.
 */
package ru.velbelix.lk.ui.compose.search

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    internal object SearchReportActivityKt {
        /**
         * A null content description leaves this icon without an accessibility label.
         */
        internal val `lambda-1`: @Composable () -> Unit =  {
            Icon(Icons.Filled.ArrowBack, null)
        }

        internal val `lambda-2`: @Composable () -> Unit = {
            Text("Введите данные")
        }
        /**
         * Like the back arrow, this close icon has no content description.
         */
        internal val `lambda-3`: @Composable () -> Unit = {
            Icon(Icons.Outlined.Close, null)
        }
    }
}
