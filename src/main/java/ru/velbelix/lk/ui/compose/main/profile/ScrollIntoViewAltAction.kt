/*
 * Callback that launches the requester's suspending bringIntoView in the given scope, so its
 * element scrolls into view. The scroll is dropped if that scope is cancelled first.
 */
package ru.velbelix.lk.ui.compose.main.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class ScrollIntoViewAltAction(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            bringIntoViewRequester.bringIntoView()
        }
    }
}
