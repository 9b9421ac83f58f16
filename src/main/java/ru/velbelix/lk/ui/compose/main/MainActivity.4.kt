package ru.velbelix.lk.ui.compose.main

import android.content.Intent
import android.os.Handler
import android.print.PdfPrint
import android.print.PrintAttributes
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.material.BottomNavigation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.Serializable
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.reports.FoldersActivity
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.visible
import timber.log.Timber

// This file shows part 4 of 12 of the MainActivity class. It deals with showing and
// editing the active report, sharing it, printing it to PDF and the navigation bar.
// Members used here and declared in other parts:
//   val DRAFTS_DELETING_DELAY: Int (companion)
//   val filters: MutableList<SearchFilter> (companion)
//   val viewModel: MainViewModel
class MainActivity : BaseActivity() {

    companion object {

        /**
         * Replaces the contents of the shared companion list rather than the reference, so holders
         * of that list see the new filters.
         */
        fun setActiveFilters(filters: List<SearchFilter>) {
            MainActivity.filters.clear()
            MainActivity.filters.addAll(filters)
        }

    }

    internal lateinit var activeReport: MutableState<Card?>
    private lateinit var snackbarReportNotReady: MutableState<Boolean>

    private var webView: WebView? = null
    private var disposableShare: Disposable? = null
    private var isDownloadingReport = false
    private var progress: View? = null

    internal lateinit var navigationIndex: MutableState<Int>

    /**
     * A report that is not ready raises the snackbar flag instead of opening the screen.
     */
    internal fun showFullReport() {
        if (activeReport.value == null) return
        if (activeReport.value != null && activeReport.value?.isReady() == true) {
            startActivity(Intent(this, ApplicationActivity::class.java).apply {
                putExtra("report", activeReport.value?.id)
                putExtra("reportType", activeReport.value?.type as Serializable?)
            })
        } else {
            snackbarReportNotReady.value = true
        }
    }

    internal fun showEditFolder() {
        if (activeReport.value == null) return
        startActivity(Intent(this, FoldersActivity::class.java).apply {
            putExtra("report", activeReport.value)
        })
    }

    internal fun share() {
        if (activeReport.value == null) return
        progress?.visible()
        // Any earlier URL request is disposed first, so only the latest share result reaches the
        // web view.
        disposableShare?.dispose()
        disposableShare = viewModel.loadReportUrl(activeReport.value!!)
            .subscribe({
                // The query parameters are appended to whatever the view model returns.
                loadUrl("${it.ifBlank { null }}?forceDesktop=true&sso=keycloak")
            }, {
                Timber.e(it)
                // The progress view is hidden here only on error; on success it is hidden by the
                // PDF callback.
                progress?.gone()
                Toast.makeText(this, "Ошибка получения отчета", Toast.LENGTH_SHORT).show()
            })
    }

    private fun loadUrl(originalUrl: String) {
        webView?.loadUrl(originalUrl)
    }

    /**
     * Re-entry guard: a second call while a PDF is still being written or its viewer chooser is
     * opening returns at once, so only one print job runs at a time.
     */
    private fun downloadDocument(webView: WebView) {
        if (isDownloadingReport) return
        isDownloadingReport = true

        val jobName = "${getString(R.string.app_name)} Document"

        val printAttributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()

        val path = filesDir.path
        val output = File(path)
        // A timestamp in the name gives every export its own file in filesDir, so a newer PDF does
        // not overwrite one a viewer may still have open.
        val fileName = "report_${System.currentTimeMillis()}.pdf"

        // The callback builds the content URI from the same path and file name that are passed to
        // print below, so both must stay in step or the viewer gets a missing file.
        PdfPrint(printAttributes) {
            progress?.gone()
            val viewIntent = Intent(Intent.ACTION_VIEW)
            viewIntent.data = FileProvider.getUriForFile(
                applicationContext,
                applicationContext.packageName + ".provider",
                File("$path/$fileName")
            )
            // Without the read grant the chosen viewer app cannot open the provider URI.
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(
                Intent.createChooser(
                    viewIntent,
                    getString(R.string.individual_detail_report_select_app_for_view_pdf)
                )
            )
            // The flag is cleared 2000 ms after the chooser is started rather than at once, so
            // repeated triggers right after the first PDF opens are also ignored.
            Handler().postDelayed({ isDownloadingReport = false }, 2000L)
        }.print(webView.createPrintDocumentAdapter(jobName), output, fileName)
    }

    @Composable
    fun Navigation(navigationIndex: MutableState<Int>, navigationCallback: (Int) -> Unit) {
        BottomNavigation(
            backgroundColor = Color.White,
            contentColor = Colors.purple,
            elevation = 0.dp,
        ) {
            NavigationContent(navigationIndex, navigationCallback, this@MainActivity)
        }
    }
}
