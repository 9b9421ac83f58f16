package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors

class MainActivity : BaseActivity() {

    /**
     * Starts at 1, so the sheet opens on the report actions rather than the loading indicator.
     */
    private val navigationIndex = mutableStateOf(1)
    /**
     * Read by the sheet title; while null the title falls back to "Отчет".
     */
    private var activeReport = mutableStateOf<Card?>(null)

    // Shows the active report's actions when navigationIndex is 1, otherwise a progress
    // indicator; the close button sits in the top end corner.
    @Composable
    fun AppBottomSheet(
        onClose: () -> Unit,
        onFullReport: () -> Unit,
        onEditFolder: () -> Unit,
        onShare: () -> Unit,
        navigationIndex: MutableState<Int>,
    ) {
        Box(contentAlignment = Alignment.TopEnd) {
            // Any value other than 1 shows only the progress indicator, with no report actions.
            if (navigationIndex.value == 1) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // End padding of 24.dp keeps a long title from running under the close button
                    // in the top end corner.
                    Text(
                        text = activeReport.value?.title ?: "Отчет",
                        style = MaterialTheme.typography.h6,
                        color = Colors.textPrimary,
                        modifier = Modifier.padding(
                            start = 8.dp,
                            top = 24.dp,
                            end = 24.dp,
                            bottom = 16.dp
                        ),
                    )
                    TextButton(
                        onClick = onFullReport,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = "ОТКРЫТЬ ПОЛНОЭКРАННЫЙ ВИД")
                    }
                    // One-pixel-high dividers between the actions, drawn in the screen background
                    // color.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Colors.background)
                    )
                    TextButton(
                        onClick = onEditFolder,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = "РЕДАКТИРОВАТЬ")
                    }
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Colors.background)
                    )
                    TextButton(
                        onClick = onShare,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = "ПОЛУЧИТЬ ДОСТУП")
                    }
                }
            } else {
                // Fills 75% of the available height so the sheet keeps a stable size while
                // loading.
                Box(
                    modifier = Modifier
                        .fillMaxHeight(fraction = 0.75f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            // Drawn after the content inside a TopEnd-aligned Box, so the close button overlaps
            // the title area and stays reachable in both the report and loading states.
            IconButton(
                onClick = onClose
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "Close"
                )
            }
        }
    }

    companion object {
        fun setActiveFilters(filters: List<SearchFilter>) {
            // Clears before adding so the list always mirrors the last call; an empty argument
            // leaves no active filters. The list lives in the companion object, so every instance
            // of this activity shares it.
            this.filters.clear()
            this.filters.addAll(filters)
        }

        /**
         * A plain mutable list, not Compose state: changing it does not recompose anything on its
         * own.
         */
        val filters = mutableListOf<SearchFilter>()

        val DRAFTS_DELETING_DELAY = 10
    }
}
