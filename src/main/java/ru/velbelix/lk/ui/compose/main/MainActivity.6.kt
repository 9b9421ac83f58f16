package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.InfiniteListHandler
import ru.velbelix.lk.ui.compose.PlaceholderReport

class MainActivity : BaseActivity() {
    companion object {
        /**
         * Replaces the filters shared by every instance in place, so holders of the same list see
         * the new set.
         */
        fun setActiveFilters(filters: List<SearchFilter>) {
            this.filters.clear()
            this.filters.addAll(filters)
        }
    }

    private val user = mutableStateOf(User.NULL)
    private var disposable: Disposable? = null
    private var disposableFeatures: Disposable? = null
    private var disposableReports: Disposable? = null
    private var disposableSnackbar: Disposable? = null
    private var disposableSnackbarReportNotReady: Disposable? = null
    private var offsetReports: Int? = null
    private var snackbar = mutableStateOf(false)
    private var snackbarReportNotReady = mutableStateOf(false)
    private val featuresData = mutableStateOf(ArrayList<FeatureType>())
    private val reportsTabIndex = mutableStateOf(0)
    private var query = mutableStateOf("")
    /**
     * Read once, when the activity is built; later calls to setActiveFilters do not change it by
     * themselves.
     */
    private var isFiltered = mutableStateOf(filters.isNotEmpty())
    private val isReportListRefreshing = mutableStateOf(false)

    @Composable
    fun ReportsScreen() {
        // An empty list means features are not loaded yet. The previous subscription is disposed
        // first, so each recomposition leaves at most one request in flight.
        if (featuresData.value.isEmpty()) {
            disposableFeatures?.dispose()
            disposableFeatures = viewModel.getUserFeaturesData().subscribe { features ->
                featuresData.value.clear()
                featuresData.value.addAll(features)
            }
        }
        // Kept across recompositions by remember; it is passed to FeatureTabs along with the tab
        // index.
        val selectedType = remember { mutableStateOf(EntityType.ANY) }
        val reportsLoaded = remember { mutableStateOf(0) }
        Column(Modifier.fillMaxSize(), Arrangement.Top, Alignment.CenterHorizontally) {
            Spacer(Modifier.height(16.dp))
            Text("Отчеты", color = Colors.textPrimary, style = MaterialTheme.typography.h6)
            Spacer(Modifier.height(16.dp))
            Row(Modifier.fillMaxWidth()) {
                Card(
                    Modifier.padding(16.dp, 0.dp, 0.dp, 16.dp).weight(1f),
                    shape = RoundedCornerShape(CornerSize(8.dp)),
                    backgroundColor = Colors.backgroundSearch,
                    elevation = 0.dp
                ) {
                    TextButton(onClick = { showSearch() }, modifier = Modifier.height(48.dp)) {
                        Text(query.value, color = Colors.textPrimary)
                    }
                }
                IconButton(onClick = { showFilters() }, modifier = Modifier.padding(4.dp, 0.dp, 8.dp, 0.dp)) {
                    Icon(Icons.Outlined.FilterAlt, null, Modifier.size(32.dp), tint = Colors.secondary)
                    Box(Modifier.width(28.dp).height(28.dp), contentAlignment = Alignment.TopEnd) {
                        // Marks the filter button while filters are active
                        if (isFiltered.value) {
                            Spacer(Modifier.size(8.dp).background(Colors.green, RoundedCornerShape(8.dp)))
                        }
                    }
                }
            }
            Card(
                Modifier.weight(1f),
                shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
                elevation = 8.dp
            ) {
                // Built again on every recomposition from the current tab and the loaded reports,
                // with an empty list while nothing has loaded.
                val reportsToShow = mutableStateOf(getReports(reportsTabIndex.value, reports.value ?: emptyList()))
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Tabs appear only when the user has more than one feature. With one, the tab
                    // index keeps its value, 0 by default.
                    if (featuresData.value.size > 1) {
                        FeatureTabs(2, reportsTabIndex, selectedType, user.value, ::ReportsTabSelected)
                    }
                    // A null list means not loaded yet: placeholders show while the first page
                    // loads.
                    if (reports.value == null) {
                        Spacer(Modifier.height(16.dp))
                        repeat(3) {
                            PlaceholderReport()
                        }
                        Spacer(Modifier.height(16.dp))
                        // Starts a load only when none is running, so recomposing during the
                        // request does not fire it again.
                        if (disposableReports == null || disposableReports!!.isDisposed) {
                            // Tab 1 is persons, tab 2 is vehicles, and any other index searches
                            // all types. The same mapping is used for paging below. Offset 0 asks
                            // for the first page.
                            disposableReports = when (reportsTabIndex.value) {
                                1 -> viewModel.searchReports(0, EntityType.PERSON, query.value, filters)
                                2 -> viewModel.searchReports(0, EntityType.VEHICLE, query.value, filters)
                                else -> viewModel.searchReports(0, EntityType.ANY, query.value, filters)
                            }.subscribe(::ReportsLoadedHandler, ::ReportsErrorHandler)
                        }
                    } else if (reportsToShow.value.isEmpty() && !query.value.isNullOrBlank() && !isReportListRefreshing.value) {
                        NoReportsFoundScreen()
                    } else if (reports.value?.isEmpty() != true && reportsToShow.value.isNotEmpty() || isReportListRefreshing.value) {
                        // A pull to refresh does not fetch here. It resets the offset and sets the
                        // list to null, and the next composition takes the null branch, which
                        // starts a new load from offset 0.
                        if (isReportListRefreshing.value) {
                            offsetReports = 0
                            reports.value?.clear()
                            reports.value = null
                        } else {
                            // One scroll state per tab, so switching tabs keeps each tab's scroll
                            // position.
                            val scrollStateAny = rememberLazyListState()
                            val scrollStatePerson = rememberLazyListState()
                            val scrollStateVehicle = rememberLazyListState()
                            val isInfinite = remember { mutableStateOf(true) }
                            Spacer(Modifier.height(16.dp))
                            Box(Modifier.fillMaxSize().weight(1f)) {
                                SwipeRefresh(
                                    state = rememberSwipeRefreshState(isRefreshing = isReportListRefreshing.value),
                                    onRefresh = { isReportListRefreshing.value = true },
                                    modifier = Modifier.fillMaxSize(),
                                    indicator = { state, trigger -> SwipeRefreshIndicator(state, trigger, contentColor = Colors.secondary) }) {
                                    LazyColumn(
                                        state = when (reportsTabIndex.value) {
                                            1 -> scrollStatePerson
                                            2 -> scrollStateVehicle
                                            else -> scrollStateAny
                                        }
                                    ) {
                                        items(reportsToShow.value) { ReportCard(it) }
                                    }
                                }
                                // Overlay shown while more pages may follow. It fades from
                                // transparent to white so the spinner sits over the list's lower
                                // part.
                                if (isInfinite.value) Box(
                                    Modifier.fillMaxSize().background(
                                        Brush.verticalGradient(
                                            listOf(Color.Transparent, Color.White),
                                            startY = (resources.displayMetrics.heightPixels / 3).toFloat()
                                        )
                                    ), Alignment.BottomCenter
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(64.dp).padding(16.dp),
                                        color = Colors.green,
                                        strokeWidth = 2.dp
                                    )
                                }
                            }
                            // The paging handler is tied to the visible tab's scroll state, so
                            // only that list asks for more.
                            when (reportsTabIndex.value) {
                                // The offset is the number of reports already loaded. With 20
                                // loaded the next request starts at 20, and with none loaded it
                                // starts at 0.
                                1 -> InfiniteListHandler(scrollStatePerson) { isInfinite.value = true; viewModel.searchReports(reports.value?.size ?: 0, EntityType.PERSON, query.value, filters) }
                                2 -> InfiniteListHandler(scrollStateVehicle) { isInfinite.value = true; viewModel.searchReports(reports.value?.size ?: 0, EntityType.VEHICLE, query.value, filters) }
                                else -> InfiniteListHandler(scrollStateAny) { isInfinite.value = true; viewModel.searchReports(reports.value?.size ?: 0, EntityType.ANY, query.value, filters) }
                            }
                        }
                    } else {
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(isRefreshing = isReportListRefreshing.value),
                            onRefresh = { isReportListRefreshing.value = true },
                            modifier = Modifier.fillMaxSize(),
                            indicator = { state, trigger -> SwipeRefreshIndicator(state, trigger, contentColor = Colors.secondary) }) {
                            Box(Modifier.fillMaxSize(), Alignment.TopCenter) { Text("Поиск не дал результатов") }
                        }
                    }
                }
            }
            if (snackbarReportNotReady.value) {
                // Remembered, so the countdown keeps its value while this snackbar stays shown.
                val countdown = remember { mutableStateOf(3) }
                // Disposed before resubscribing, so every recomposition leaves a single timer for
                // this snackbar.
                disposableSnackbarReportNotReady?.dispose()
                // Ticks once per second until the countdown ends, then hides the snackbar
                disposableSnackbarReportNotReady = Single.just(countdown.value).delay(1, TimeUnit.SECONDS)
                    .repeatUntil(remember(countdown) { { countdown.value-- == 0 } })
                    .doOnComplete { snackbarReportNotReady.value = false }
                    .subscribe(remember(countdown) { { value: Int -> countdown.value = value } })
                Snackbar(
                    shape = RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp),
                    backgroundColor = Colors.purpleDark,
                    elevation = 4.dp
                ) { ReportNotReadyMessage() }
            }
            // Same countdown scheme as the report-not-ready snackbar, with its own disposable, so
            // the two timers do not cancel each other.
            if (snackbar.value) {
                val countdown = remember { mutableStateOf(3) }
                // Disposed before resubscribing, so every recomposition leaves a single timer for
                // this snackbar.
                disposableSnackbar?.dispose()
                disposableSnackbar = Single.just(countdown.value).delay(1, TimeUnit.SECONDS)
                    .repeatUntil(remember(countdown) { { countdown.value-- == 0 } })
                    .doOnComplete { snackbar.value = false }
                    .subscribe(remember(countdown) { { value: Int -> countdown.value = value } })
                Snackbar(
                    shape = RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp),
                    backgroundColor = Colors.purpleDark,
                    elevation = 4.dp
                ) { SnackbarMessage() }
            }
        }
    }

}
