/*
 * Draws the drafts list for the selected tab as a lazy column, with a loading overlay on top. Rows
 * come from activity.getReports, using tabIndex and the current drafts. Scrolling is watched by
 * InfiniteListHandler, which calls LoadNextDraftsPage; that handler also receives showProgress.
 * Each row gets its own checkbox state, and every selection change goes through one shared lambda
 * that updates selectedDrafts and selectedDraftsAmount.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.InfiniteListHandler

/**
 * All state objects are passed in by the caller and shared with it. onCheckedChange keeps
 * selectedDraftsAmount equal to selectedDrafts.size.
 */
internal class DraftsListContent(private val activity: MainActivity,
                                 private val tabIndex: MutableState<Int>,
                                 private val selectedDrafts: MutableList<Card>,
                                 private val selectedDraftsAmount: MutableState<Int>,
                                 private val isEditMode: MutableState<Boolean>,
                                 private val isDeletingDrafts: MutableState<Boolean>
                                 ) {

    @Composable
    fun Content() {
        // A null drafts value is replaced by an empty list, so the column just shows no rows.
        var reports = activity.getReports(
            this.tabIndex.value,
            activity.drafts.value ?: listOf()
        )
        val lazyListState = rememberLazyListState()
        // Starts true, so the overlay shows on first display. LoadNextDraftsPage receives it to
        // change it.
        val showProgress = remember { mutableStateOf(true) }
        // The draft is removed before it may be added, so checking a draft that is already
        // selected does not add a second copy. For example, with [A] selected, checking A removes
        // it and adds it back, and the count stays 1.
        val onCheckedChange = { checked: Boolean, checkboxState: MutableState<Boolean>, draft: Card ->
            checkboxState.value = checked
            selectedDrafts.remove(draft)
            if (checked) selectedDrafts.add(draft)
            selectedDraftsAmount.value = selectedDrafts.size
        }

        Box(
            contentAlignment = Alignment.TopStart
        ) {

            // This gets the same lazyListState as the column below, so it sees the same scroll
            // position.
            InfiniteListHandler(lazyListState, onLoadMore = LoadNextDraftsPage(showProgress, activity, tabIndex))
            LazyColumn(state = lazyListState) {
                items(reports.size) {

                    // This state is not wrapped in remember, so each time the row is composed it
                    // is read again from selectedDrafts. That list holds the selection between
                    // compositions.
                    val reportState = mutableStateOf(selectedDrafts.contains(reports[it]))

                    DraftListItem(
                        reportState,
                        isEditMode,
                        reports[it],
                        EditDraftHandler(activity),
                        DraftSelectionHandler(
                            isDeletingDrafts,
                            isEditMode,
                            onCheckedChange,
                            reportState,
                            reports[it]
                        ),
                        DraftCheckedChangeHandler(
                            onCheckedChange,
                            reportState,
                            reports[it]
                        ),
                        articles = this@DraftsListContent.activity.articles.value
                    )
                }
            }

            // The gradient starts at one third of the screen height, using integer division. On a
            // 2400 px screen it starts at y = 800 px, so the list above that point stays visible.
            if (showProgress.value) Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.White),
                            startY = (activity.resources.displayMetrics.heightPixels / 3).toFloat()
                        )
                    ),

                contentAlignment = Alignment.BottomCenter
            ) {
                // The padding is applied after the size, so the spinner is drawn in 64 − 2·16 = 32
                // dp.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(64.dp)
                        .padding(16.dp),
                    color = Colors.green,
                    strokeWidth = 2.dp
                )
            }
        }
    }

}
