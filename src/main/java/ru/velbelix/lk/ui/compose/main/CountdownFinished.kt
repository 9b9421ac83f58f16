/*
 * True only while the shared countdown holds exactly zero; negative values count as unfinished.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState

internal class CountdownFinished(
    private val count: MutableState<Int>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return count.value == 0
    }
}
