/*
 * Shows one report card, passed in the intent extra "report", on a Compose screen with
 * pull-to-refresh, and exports the report as a PDF. onCreate reads the card, subscribes to the
 * user and to app-wide card events, then calls updateReport. updateReport reloads the card through
 * the view model and sets the Compose content again. Sharing loads the report URL into a WebView,
 * whose client fetches same-host resources through OkHttp with auth headers. When the page
 * finishes, it is printed to a PDF in filesDir and offered to a viewer app, while the progress
 * view and userDisposable are shared between sharing and the back button.
 */
package ru.velbelix.lk.ui.compose.reports

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.print.PdfPrint
import android.print.PrintAttributes
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.Request

import ru.velbelix.lk.App
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.SimpleViewModel
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.ui.compose.documents.DocumentViewActivity
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.visible

import timber.log.Timber

import toothpick.Toothpick

/**
 * Every subscription is kept in a nullable field and disposed in onDestroy, so none outlives the
 * activity.
 */
class ReportDataActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: SimpleViewModel

    private var cardSubjectDisposable: Disposable? = null
    private var cardUpdateDisposable: Disposable? = null
    /**
     * This first holds the user subscription and, after share, the report URL load, so replacing
     * or disposing it ends whichever is current.
     */
    private var userDisposable: Disposable? = null

    /**
     * Set in onCreate before the first updateReport, which dereferences it with !!, and replaced
     * after every successful reload.
     */
    private var report: Card? = null
    private var user: User = User.NULL

    private var composeView: ComposeView? = null
    private var webView: WebView? = null

    @Volatile
    private var reportHost: String? = null
    private var progress: View? = null

    val folderColor = mutableStateOf(Color.Transparent)
    /**
     * Set to true by a swipe; the next composition of ReportDataScreen then calls updateReport,
     * which sets it back to false on success or error.
     */
    private val isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set by showFullReport when the report is not ready, and cleared by the countdown in
     * ReportDataScreen.
     */
    private val noReportDialogOpen: MutableState<Boolean> = mutableStateOf(false)
    private var disposableSnackbarReportNotReady: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Without a Card extra the activity finishes and returns before any view setup or
        // subscription, so onDestroy only disposes nulls.
        val card = intent.getSerializableExtra("report") as? Card ?: run {
            finish()
            return
        }
        report = card
        // The card's own folder color is shown at once; without one, the color stays transparent
        // until a reload brings one.
        report?.folderColor?.let { Color(it) }?.let { folderColor.value = it }
        viewModel = viewModelFactory.create(SimpleViewModel::class.java)
        userDisposable?.dispose()
        // Errors are ignored, so user stays User.NULL, and that is what the analytics bundles then
        // carry.
        userDisposable = viewModel.user.subscribe({ user = it }, {})
        progress = findViewById(R.id.progress)
        composeView = findViewById<ComposeView?>(R.id.composeView).apply {
            this?.setContent {
                ReportDataScreen(card)
            }
        }
        webView = findViewById<WebView>(R.id.webView)?.apply {
            val settings = this.settings
            // JavaScript is on so the report page can build its content before it is printed.
            settings.javaScriptEnabled = true
        }
        // Loads the report host's resources itself so the auth headers are attached
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                if (request == null) return super.shouldInterceptRequest(view, request as WebResourceRequest?)
                val url = request.url?.toString() ?: return super.shouldInterceptRequest(view, request)
                val host = request.url?.host
                val expectedHost = reportHost
                // Only requests whose host equals reportHost, ignoring case, are fetched here.
                // Before any share reportHost is null, so every request falls through to normal
                // WebView loading.
                if (host == null || expectedHost == null || !host.equals(expectedHost, ignoreCase = true)) {
                    return super.shouldInterceptRequest(view, request)
                }
                return try {
                    // Stage and preprod builds use the pinned client; other builds use a plain
                    // default OkHttp client.
                    val client = if (App.isStageOrPreprod()) {
                        getPinnedOkHttpClient()
                    } else {
                        OkHttpClient.Builder().build()
                    }
                    // The request is rebuilt with the same URL and method, no body, and three
                    // headers, including the view model's token as Basic authorization.
                    val request1 = Request.Builder()
                        .url(url)
                        .method(request.method, null)
                        .addHeader("Authorization", "Basic ${viewModel.authToken}")
                        .addHeader("Authorization-Type", "keycloak")
                        .addHeader("elk-front-uid", "android")
                        .build()
                    // Runs synchronously on the WebView's loader thread; the response body stream
                    // goes straight to WebView. The encoding is the content-encoding header, or
                    // "utf-8" when that header is absent.
                    val response = client.newCall(request1).execute()
                    WebResourceResponse(
                        null,
                        response.header("content-encoding", "utf-8"),
                        response.body?.byteStream()
                    )
                } catch (e: Exception) {
                    // On any exception the resource is loaded the normal way, without the added
                    // headers.
                    super.shouldInterceptRequest(view, request)
                }
            }

            // onPageFinished may fire more than once per page; downloadDocument uses isDownloading
            // to ignore the extra calls.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                downloadDocument(view)
            }
        }
        cardSubjectDisposable?.dispose()
        // A card event carries the id of the changed card; an event for this report reloads it.
        cardSubjectDisposable = (App.appContext as App).cardSubject.subscribe(OnCreateReportUpdater(card, this))
        updateReport()
    }

    /**
     * Disposes all four subscriptions, including a running snackbar countdown.
     */
    override fun onDestroy() {
        cardSubjectDisposable?.dispose()
        cardUpdateDisposable?.dispose()
        userDisposable?.dispose()
        disposableSnackbarReportNotReady?.dispose()
        super.onDestroy()
    }

    /**
     * While a share is loading, back cancels the URL request and hides the progress view instead
     * of closing the screen.
     */
    override fun onBackPressed() {
        if (progress?.visibility == View.VISIBLE) {
            userDisposable?.dispose()
            progress?.gone()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The previous reload is disposed first, so only the latest one can update the screen. On
     * success the card, its folder color (transparent if it has none) and the Compose content are
     * replaced together.
     */
    fun updateReport() {
        cardUpdateDisposable?.dispose()
        cardUpdateDisposable = viewModel.reloadReport(report!!).subscribe({
            isRefreshing.value = false
            report = it
            folderColor.value = it.folderColor?.let { color -> Color(color) } ?: Color.Transparent
            composeView?.setContent { ReportDataScreen(it) }
        }, {
            Timber.e(it)
            isRefreshing.value = false
        })
    }

    /**
     * Recomposes whenever isRefreshing or noReportDialogOpen change, since both are Compose state
     * read here.
     */
    @Composable
    fun ReportDataScreen(report: Card) {
        Box(modifier = Modifier
            .background(Colors.background)
            .fillMaxSize()
        ) {
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing.value),
                onRefresh = { isRefreshing.value = true },
                indicator = { state, trigger ->
                    SwipeRefreshIndicator(state = state, refreshTriggerDistance = trigger)
                }
            ) {
                ReportDataScreenContent(report)
            }
            // A countdown from 3 closes the snackbar. Each round waits one second, emits, and
            // decrements the count (3→2→1→0); repeatUntil stops at 0 and completion clears
            // noReportDialogOpen. Every recomposition while it is open disposes the running chain
            // and starts a new one, and the remembered count carries over.
            if (noReportDialogOpen.value) {
                val secondsToClose = remember { mutableStateOf(3) }
                disposableSnackbarReportNotReady?.dispose()
                disposableSnackbarReportNotReady = Single.just(secondsToClose.value)
                    .delay(1, TimeUnit.SECONDS)
                    .repeatUntil(remember(secondsToClose) { { secondsToClose.value <= 0 } })
                    .doOnComplete { noReportDialogOpen.value = false }
                    .subscribe(remember<(Int) -> Unit>(secondsToClose) {
                        { _: Int -> secondsToClose.value = secondsToClose.value - 1 }
                    })
                Snackbar(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    shape = RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp),
                    backgroundColor = Colors.purpleDark,
                    elevation = 4.dp
                ) {
                    ReportDataProcessingText()
                }
            }
        }
        // The refresh starts from composition, not from onRefresh. Each composition while
        // isRefreshing is true calls updateReport again, which replaces any earlier reload.
        if (isRefreshing.value) {
            updateReport()
        }
    }

    fun showDocument(document: IndividualAttachment) {
        val intent = Intent(this, DocumentViewActivity::class.java)
        intent.putExtra("document", document)
        startActivity(intent)
    }

    /**
     * Null or blank values are ignored, so no empty clip or toast appears.
     */
    fun copy(value: String?) {
        if (value.isNullOrBlank()) return
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText("", value)
        )
        Toast.makeText(this, "Скопировано", Toast.LENGTH_SHORT).show()
    }

    /**
     * Logs analytics with the user's fields added. A ready report opens ApplicationActivity with
     * its id and type; otherwise the "not ready" snackbar is shown.
     */
    fun showFullReport(report: Card) {
        val params = report.toAnalyticsParams().apply {
            putAll(user.toAnalyticsBundle())
        }
        AnalyticsUtil.logEvent("report_full", params)
        if (report.isReady()) {
            val intent = Intent(this, ApplicationActivity::class.java)
            intent.putExtra("report", report.id)
            intent.putExtra("reportType", report.type)
            startActivity(intent)
        } else {
            noReportDialogOpen.value = true
        }
    }

    fun editFolder(report: Card) {
        val params = report.toAnalyticsParams().apply {
            putAll(user.toAnalyticsBundle())
        }
        AnalyticsUtil.logEvent("report_folder", params)
        // The whole card is passed in the extra; the result, whatever its code, triggers a reload.
        val intent = Intent(this, FoldersActivity::class.java)
        intent.putExtra("report", report)
        folderResultLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    var folderResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            updateReport()
        }

    fun share(report: Card) {
        val params = report.toAnalyticsParams().apply {
            putAll(user.toAnalyticsBundle())
        }
        AnalyticsUtil.logEvent("report_share", params)
        progress?.visible()
        userDisposable?.dispose()
        // The URL result replaces the user subscription in userDisposable, so onBackPressed can
        // cancel it.
        userDisposable = viewModel.loadReportUrl(report).subscribe({
            // Desktop layout and keycloak SSO are requested through query parameters appended to
            // the loaded URL.
            loadUrl("${it.ifBlank { null }}?forceDesktop=true&sso=keycloak")
        }, {
            Timber.e(it)
            progress?.gone()
            Toast.makeText(this, "Ошибка получения отчета", Toast.LENGTH_SHORT).show()
        })
    }

    private fun loadUrl(originalUrl: String) {
        // The host is recorded before loading, so the page's first request already matches in
        // shouldInterceptRequest.
        reportHost = Uri.parse(originalUrl).host
        webView?.loadUrl(originalUrl)
    }

    private var isDownloading = false

    /**
     * Prints the WebView through its print adapter into filesDir as "report_<current millis>.pdf".
     * On completion the callback hides the progress view and opens a chooser for the file through
     * FileProvider with read permission granted.
     */
    private fun downloadDocument(v: WebView) {
        if (isDownloading) return
        isDownloading = true
        val title = getString(R.string.app_name) + " Document"
        // A4 paper at 600 by 600 dpi with no minimum margins.
        val printAttributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
        val path = filesDir.path
        val targetPdf = File(path)
        val filename = "report_" + System.currentTimeMillis() + ".pdf"
        PdfPrint(printAttributes) {
            findViewById<View>(R.id.progress).gone()
            val intent = Intent(Intent.ACTION_VIEW)
            // The authority is the package name plus ".provider" and must match the FileProvider
            // declared for this app.
            intent.data = FileProvider.getUriForFile(
                applicationContext,
                applicationContext.packageName + ".provider",
                File("$path/$filename")
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.individual_detail_report_select_app_for_view_pdf)
                )
            )

            // Allow the next download only after a short delay
            Handler().postDelayed({
                // Until this runs, further page-finished events start no new print.
                isDownloading = false
            }, 2000)
        }.print(v.createPrintDocumentAdapter(title), targetPdf, filename)
    }
}
