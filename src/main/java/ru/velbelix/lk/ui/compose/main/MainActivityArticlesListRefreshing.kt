/*
 * Sets the shared isRefreshing state to true when invoked; it never sets it back to false.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState

class MainActivityArticlesListRefreshing(
    private val isRefreshing: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isRefreshing.value = true
    }
}
