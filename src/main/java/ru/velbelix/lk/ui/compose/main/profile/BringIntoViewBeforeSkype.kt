/*
 * Works as a plain () -> Unit callback: each call launches one coroutine that brings the
 * requester's content into view.
 */
package ru.velbelix.lk.ui.compose.main.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class BringIntoViewBeforeSkype(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : () -> Unit {
    override fun invoke() {
        // Repeated calls each start their own coroutine, so several requests can overlap.
        coroutineScope.launch {
            bringIntoViewRequester.bringIntoView()
        }
    }
}
