/*
 * A flag derived from the list layout feeds a snapshot flow inside LaunchedEffect, and only the
 * flag's switches to true reach the callback.
 */
package ru.velbelix.lk.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Calls onLoadMore each time the last item of the list comes into view, so the next page is
 * requested when the end of the list is reached.
 */
@Composable
fun InfiniteListHandler(listState: LazyListState, onLoadMore: () -> Unit) {
    // Lets the effect call the latest onLoadMore without restarting when the caller passes a new
    // lambda.
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    val isLastItemVisible = remember(listState) {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()
            // An empty list has no visible items and gives false; with 20 items, a visible index
            // of 19 gives true.
            lastVisible != null && lastVisible.index >= layoutInfo.totalItemsCount - 1
        }
    }
    LaunchedEffect(isLastItemVisible) {
        snapshotFlow { isLastItemVisible.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { currentOnLoadMore() }
    }
}
