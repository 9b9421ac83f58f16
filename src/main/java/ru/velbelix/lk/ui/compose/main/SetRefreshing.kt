/*
 * Turns on the refresh indicator at the start of a refresh.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState

class SetRefreshing(
    private val isRefreshing: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isRefreshing.value = true
    }
}
