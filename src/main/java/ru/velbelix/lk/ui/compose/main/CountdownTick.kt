/*
 * Lowers the shared countdown by one per call and ignores the passed argument.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState

internal class CountdownTick(
    private val count: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        count.value--
    }
}
