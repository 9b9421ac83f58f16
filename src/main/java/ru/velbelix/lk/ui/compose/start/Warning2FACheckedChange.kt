/*
 * A checkbox listener that writes the new checked value into shared Compose state.
 */
package ru.velbelix.lk.ui.compose.start

import androidx.compose.runtime.MutableState

internal class Warning2FACheckedChange(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        state.value = checked
    }
}
