/*
 * Suspending form of the bring-into-view callback, for callers already inside a coroutine.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

@OptIn(ExperimentalFoundationApi::class)
class PersonFormSuspendScrollAction(
    private val bringIntoViewRequester: BringIntoViewRequester
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Suspends until the requester's bring-into-view request completes.
        bringIntoViewRequester.bringIntoView()
    }
}
