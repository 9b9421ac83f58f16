/*
 * Writes each received string straight into the wrapped Compose MutableState, so readers of that
 * state recompose.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

internal class ForeignTypeServiceValueSetter(
    private val fieldValue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        fieldValue.value = value
    }
}
