/*
 * Returns true only when the shared countdown equals zero, so a negative value gives false.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

class CountdownFinished(private val countdown: MutableState<Int>) : () -> Boolean {

    override fun invoke(): Boolean {
        return countdown.value == 0
    }

}
