/*
 * Callback that asks a BringIntoViewRequester to scroll its element into view. bringIntoView
 * suspends, so each call launches it in the supplied coroutine scope, and cancelling that scope
 * stops a pending scroll.
 */
package ru.velbelix.lk.ui.compose.main.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class ScrollIntoViewAction(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            bringIntoViewRequester.bringIntoView()
        }
    }
}
