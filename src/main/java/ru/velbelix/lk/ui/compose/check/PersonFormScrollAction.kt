/*
 * Launches a coroutine that asks the requester to bring its element into view, the same behaviour
 * as PersonFormBringIntoViewAction.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class PersonFormScrollAction(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the scroll runs later in the given scope.
        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
    }
}
