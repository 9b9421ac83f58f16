/*
 * Draws one report row of a lazy list, taking the card at the given index from the shared reports
 * state and routing taps to the activity.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

import ru.velbelix.lk.entity.client.Card

internal class ReportItemsContent(
    private val reportsToShow: MutableState<List<Card>>,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within reportsToShow.value, otherwise the lookup throws.
        ReportListItem(
            report = reportsToShow.value[index],
            // ReportListItem logs the details event itself before calling onClick.
            onClick = { report ->
                activity.showReportData(report)
            },
            onClickMenu = { report ->
                activity.activeReport.value = report
                try {
                    // show() suspends, so it is launched in the activity's coroutine scope rather
                    // than called directly.
                    activity.coroutineScope.launch {
                        // Skips show() when the sheet is already visible.
                        if (!activity.bottomSheetState.isVisible) {
                            activity.bottomSheetState.show()
                        }
                    }
                } catch (e: Exception) {
                    // failures to open the bottom sheet are ignored
                }
            },
            user = activity.user.value
        )
    }

}
