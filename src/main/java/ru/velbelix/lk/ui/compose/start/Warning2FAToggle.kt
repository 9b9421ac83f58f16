/*
 * Flips the shared boolean state, so true becomes false and false becomes true.
 */
package ru.velbelix.lk.ui.compose.start

import androidx.compose.runtime.MutableState

internal class Warning2FAToggle(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
