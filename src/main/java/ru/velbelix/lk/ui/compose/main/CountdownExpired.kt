/*
 * Reports true once the shared countdown value has reached exactly zero.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState

internal class CountdownExpired(
    private val count: MutableState<Int>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return count.value == 0
    }
}
