package ru.velbelix.lk.ui.compose.main

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.reports.ReportDataActivity
import ru.velbelix.lk.ui.compose.reports.filter.ReportsFilterActivity
import ru.velbelix.lk.util.AnalyticsUtil

class MainActivity : BaseActivity() {
    /** User and report list */
    val user = mutableStateOf(User.NULL)
    private lateinit var reports: MutableState<ArrayList<Card>?>
    lateinit var isReportListRefreshing: MutableState<Boolean>
    lateinit var snackbar: MutableState<Boolean>
    var offsetReports: Int? = null
    lateinit var reportsTabIndex: MutableState<Int>

    /** Snackbar shown when a report isn't ready yet */
    lateinit var snackbarReportNotReady: MutableState<Boolean>

    /* region Launchers */

    lateinit var filtersLauncher: ActivityResultLauncher<Intent>

    /* endregion */

    /* region User interaction */

    private fun onFilterChanged() {
        isReportListRefreshing.value = false
        // Filtering resets to the first tab and the first page, because the old offset does not
        // apply to the new filter.
        reportsTabIndex.value = 0
        offsetReports = 0
        // Setting false just before true makes this a real state change even when a refresh is
        // already in progress, so Compose observers react again after a filter change.
        isReportListRefreshing.value = true
    }

    /* endregion */

    /** ReportsFilterActivity was open */
    private var isShowingFiltersReport = false

    /** Navigate to filters */
    private fun showFilters() {
        // Set before launching so the result handling can tell that the filters screen was the one
        // open.
        isShowingFiltersReport = true
        AnalyticsUtil.logEvent("filter_reports", user.value.toAnalyticsBundle())
        filtersLauncher.launch(Intent(this, ReportsFilterActivity::class.java))
    }

    /* region Reports */

    /** Filter and remove duplicate reports */
    internal fun getReports(tabIndex: Int, reports: List<Card>): List<Card> {
        return when (tabIndex) {
            0 -> reports.filter { it.isPersonReport || it.isVehicleReport }
            1 -> reports.filter { it.isPersonReport }
            2 -> reports.filter { it.isVehicleReport }
            else -> emptyList()
        }.distinctBy { it.id }
    }

    /** ReportDataActivity was open */
    private var isShowingReport = false

    /** Navigate to the report. See [ReportDataActivity] */
    internal fun showReportData(report: Card) {
        isShowingReport = true
        Intent(this, ReportDataActivity::class.java).apply {
            // Card must be Parcelable or Serializable for putExtra to take it; ReportDataActivity
            // reads it back under the "report" key.
            putExtra("report", report)
        }.run {
            startActivity(this)
        }
    }

    /* endregion */
}
