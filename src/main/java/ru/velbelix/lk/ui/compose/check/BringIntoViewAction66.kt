/*
 * No-argument callback that asks its requester to scroll the attached element into view within the
 * coroutine scope it was given.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class BringIntoViewAction66(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            bringIntoViewRequester.bringIntoView()
        }
    }
}
