/*
 * Draws the fold indicator from a shared Boolean state; reading that state inside the composable
 * makes the icon recompose whenever the state changes.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.velbelix.lk.ui.compose.Colors

internal class FoldIconContent(
    private val foldState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // True shows the down arrow and false the up arrow; a null description marks the icon as
        // decorative for accessibility.
        Icon(
            imageVector = if (foldState.value) Icons.Filled.ArrowDropDown else Icons.Filled.ArrowDropUp,
            contentDescription = null,
            tint = Colors.textCaption,
        )
    }
}
