/*
 * Scrolls the element bound to the requester into view from a plain, non-suspending callback.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class PersonFormBringIntoViewAction(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : () -> Unit {
    override fun invoke() {
        // bringIntoView suspends, so a coroutine is launched; this call returns before the scroll
        // finishes.
        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
    }
}
