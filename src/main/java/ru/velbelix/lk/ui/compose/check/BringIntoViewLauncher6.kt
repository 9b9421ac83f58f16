/*
 * Lets callers trigger a Compose bring-into-view request through a plain no-argument callback,
 * with the coroutine work hidden inside invoke.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class BringIntoViewLauncher6(private val coroutineScope: CoroutineScope, private val bringIntoViewRequester: BringIntoViewRequester) :
    Function0<Unit> {
    override fun invoke() {
        // Because bringIntoView suspends, invoke launches it in the provided scope and returns at
        // once rather than blocking the caller.
        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
    }
}
