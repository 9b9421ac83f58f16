/*
 * Lowers the shared countdown by one on each tick and ignores the tick argument.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

class CountdownTick(private val countdown: MutableState<Int>) : (Int) -> Unit {

    override fun invoke(tick: Int) {
        countdown.value--
    }

}
