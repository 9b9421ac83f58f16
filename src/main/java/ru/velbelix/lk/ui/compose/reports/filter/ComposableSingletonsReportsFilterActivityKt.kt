/*
 * Holds shared composable lambdas for the reports filter screen: close and back icons and a button
 * text label.
 */
package ru.velbelix.lk.ui.compose.reports.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import ru.velbelix.lk.ui.compose.Colors

internal object ComposableSingletonsReportsFilterActivityKt {
    /**
     * The close icon has a null content description and the default tint.
     */
    internal var `lambda-1`: @Composable () -> Unit = @Composable {
        Icon(Icons.Filled.Close, null)
    }

    /**
     * The RowScope receiver lets this lambda serve as button content.
     */
    internal var `lambda-2`: @Composable RowScope.() -> Unit = @Composable {
        Text("СБРОСИТЬ")
    }

    /**
     * This is the same close icon, tinted with Colors.textPrimary.
     */
    internal var `lambda-3`: @Composable () -> Unit = @Composable {
        Icon(Icons.Filled.Close, null, tint = Colors.textPrimary)
    }

    internal var `lambda-4`: @Composable () -> Unit = @Composable {
        Icon(Icons.Filled.ArrowBack, null)
    }

    internal var `lambda-5`: @Composable RowScope.() -> Unit = @Composable {
        Text("СБРОСИТЬ")
    }
}
