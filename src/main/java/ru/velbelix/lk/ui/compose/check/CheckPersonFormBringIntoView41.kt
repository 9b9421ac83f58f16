/*
 * Stores the scope and requester needed to scroll an element into view, and exposes the action as
 * a no-argument function value.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Запускает в [coroutineScope] прокрутку элемента [bringIntoViewRequester] в видимую зону.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class CheckPersonFormBringIntoView41(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : () -> kotlin.Unit {
    override fun invoke() {
        // Each call launches a fresh coroutine in the held scope to run the suspending
        // bringIntoView; control returns to the caller right away.
        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
    }
}
