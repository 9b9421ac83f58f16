/*
 * Wraps the Accompanist swipe-refresh indicator, passing the caller's state and trigger distance
 * through unchanged and fixing the spinner color to the shared green.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

import ru.velbelix.lk.ui.compose.Colors

@Composable
fun ReportDataSwipeIndicatorGreen(
    swipe: SwipeRefreshState,
    refreshTriggerDistance: Dp
) {
    SwipeRefreshIndicator(
        state = swipe,
        refreshTriggerDistance = refreshTriggerDistance,
        contentColor = Colors.green
    )
}
