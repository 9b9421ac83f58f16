/*
 * Brings the requester's element into view. Because bringIntoView is a suspend call, it runs
 * inside a coroutine launched on the given scope.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class ScrollIntoViewSecond(
    private val coroutineScope: CoroutineScope,
    private val requester: BringIntoViewRequester,
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch { requester.bringIntoView() }
    }

}
