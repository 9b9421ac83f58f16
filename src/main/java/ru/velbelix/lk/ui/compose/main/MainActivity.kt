/*
 * Builds the app's main screen: a Compose tree with four sections (checks to pick, reports, drafts
 * and a "more" menu) plus a modal sheet of actions for the active report. View model calls return
 * RxJava Singles whose results are written into Compose MutableState fields. The composables read
 * those fields and, when a list is null or a refresh flag is set, start the load themselves during
 * composition, disposing the previous subscription first. A Centrifuge realtime client is kept
 * connected with credentials from the view model, and card numbers from the app-wide card subject
 * reload the reports list. Sharing loads the report URL into the layout's WebView, re-sends
 * requests for the report host through OkHttp with auth headers, prints the finished page to a PDF
 * and offers it to a viewer app. onCreate must inject, create the view model and set up the web
 * view before anything else here runs.
 */
package ru.velbelix.lk.ui.compose.main

import android.app.Activity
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
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomNavigation
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectEvent
import io.github.centrifugal.centrifuge.DisconnectEvent
import io.github.centrifugal.centrifuge.ErrorEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.PublishEvent
import io.github.centrifugal.centrifuge.Subscription
import io.github.centrifugal.centrifuge.SubscriptionEventListener
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.velbelix.lk.App
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.Card as DraftCard
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.InfiniteListHandler
import ru.velbelix.lk.ui.compose.Placeholder
import ru.velbelix.lk.ui.compose.PlaceholderArticle
import ru.velbelix.lk.ui.compose.PlaceholderDraft
import ru.velbelix.lk.ui.compose.PlaceholderReport
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.ui.compose.check.BackgroundDecor
import ru.velbelix.lk.ui.compose.check.CheckFormActivity
import ru.velbelix.lk.ui.compose.check.MainButton
import ru.velbelix.lk.ui.compose.instruction.UserInstructionActivity
import ru.velbelix.lk.ui.compose.main.more.InfoActivity
import ru.velbelix.lk.ui.compose.main.profile.ProfileActivity
import ru.velbelix.lk.ui.compose.reports.FoldersActivity
import ru.velbelix.lk.ui.compose.reports.ReportDataActivity
import ru.velbelix.lk.ui.compose.reports.filter.ReportsFilterActivity
import ru.velbelix.lk.ui.compose.search.SearchReportActivity
import ru.velbelix.lk.ui.compose.start.StartActivity
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.getTokenExpirationTime
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.visible
import timber.log.Timber
import toothpick.Toothpick

/**
 * Main screen where the user picks checks for a search. Most of the state lives in Compose state
 * holders that other parts of the activity set up.
 */
@OptIn(ExperimentalMaterialApi::class)
class MainActivity : BaseActivity() {

    /**
     * Holds the state that outlives one activity instance: the deletion delay and the filter list.
     * The filters screen result reads the list, the report searches pass it along, and onDestroy
     * clears it.
     */
    companion object {

        /**
         * In seconds, both for the deletion delay and for the number of countdown ticks.
         */
        val DRAFTS_DELETING_DELAY = 5
        /**
         * A plain mutable list, not Compose state: changing it does not recompose anything on its
         * own.
         */
        val filters: MutableList<SearchFilter> = ArrayList()

        /**
         * Replaces the contents of the shared companion list rather than the reference, so holders
         * of that list see the new filters.
         *
         * Replaces the filters shared by every instance in place, so holders of the same list see
         * the new set.
         *
         * Replaces the whole contents rather than merging: the old entries are cleared first, then
         * the new ones are added in order. An empty list leaves no filters.
         */
        var activeFilters: List<SearchFilter>
            get() = filters
            set(filters) {
                // The shared filter list is replaced as a whole, never merged; an empty input
                // clears it.
                // Clears before adding so the list always mirrors the last call; an empty argument
                // leaves no active filters. The list lives in the companion object, so every
                // instance of this activity shares it.
                this.filters.clear()
                // addAll keeps the order of the given list and keeps duplicates, because a plain
                // ArrayList does no deduplication.
                this.filters.addAll(filters)
            }
    }

    /**
     * Filled by Toothpick.inject at the very start of onCreate. The view model is built from it a
     * few lines later, so reading it any earlier would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created in onCreate before setContent, so every composable and every launcher callback that
     * reaches the view model runs after it is set. Result callbacks only fire once the activity
     * exists, so the profile callback's use of it comes later too.
     */
    lateinit var viewModel: MainViewModel

    /**
     * Assigned only inside AppMainScreen, so reading it before that composable first runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetState: ModalBottomSheetState

    /**
     * Raised by onNewIntent when the launch-success extra is true. ReportsScreen shows a snackbar
     * while it holds, and the three-step countdown there sets it back to false.
     */
    private var snackbar = mutableStateOf(false)
    /** Snackbar shown when a report isn't ready yet */
    private var snackbarReportNotReady = mutableStateOf(false)
    /**
     * User and report list
     *
     * Starts as User.NULL until a real user is assigned, so readers always get a non-null value.
     *
     * Reading user.value inside MoreScreen makes it recompose whenever a new User is assigned. It
     * starts as User.NULL, so name and email may be null on the first frame.
     *
     * Starts as User.NULL, so analytics and the profile extra carry that placeholder until a real
     * user is stored here.
     */
    val user: MutableState<User> = mutableStateOf(User.NULL)
    /**
     * Assigned by the checks loaders when a load fails with anything other than a ServerError. The
     * stored retry only clears isInternetError, and the shown code never resets this field to
     * null, so it keeps the last retry assigned.
     */
    var internetErrorCallback: (() -> Unit)? = null
    /**
     * Tab inside the reports section: 0 is all reports, 1 is persons, 2 is vehicles. getReports
     * and the search calls use this mapping. A search result or a filter change puts it back to 0.
     */
    val reportsTabIndex: MutableState<Int> = mutableStateOf(0)
    /**
     * Selects the main section: 0 checks, 1 reports, 2 drafts, 3 more. onPause, the card-subject
     * handler, the sheet content and the background decor all branch on it. Back presses on any
     * other section return to 0.
     */
    val navigationIndex: MutableState<Int> = mutableStateOf(0)
    /**
     * The composables never assign a new list here. They clear and refill the same ArrayList, so a
     * load does not change the state value itself. An empty list means features are not loaded
     * yet, and each section then fetches them during composition.
     */
    val featuresData = mutableStateOf<ArrayList<FeatureType>>(arrayListOf())
    /**
     * Read by the sheet title; while null the title falls back to "Отчет".
     */
    var activeReport: MutableState<Card?> = mutableStateOf(null)
    /**
     * Null until the first checks load arrives, which drives the placeholder branch. An empty list
     * means a load returned no checks, and the checks screen then shows the swipe-to-refresh error
     * view.
     */
    val articles: MutableState<ArrayList<Article>?> = mutableStateOf(null)
    /**
     * Null means ReportsScreen should load the first page on its next composition. Setting it to
     * null is how a refresh restarts loading from offset 0.
     */
    val reports: MutableState<ArrayList<Card>?> = mutableStateOf(null)
    /**
     * Paging offset for reports. Both a refresh and a filter change reset it to 0.
     */
    var offsetReports: Int? = null
    /**
     * Refresh trigger for the reports list. While true, ReportsScreen clears the list and sets it
     * to null, which starts a load from offset 0. It is set by pull to refresh, by onPause on the
     * reports section, by a reconnect after centrifuge errors, by a card push, by onNewIntent, and
     * by search and filter changes.
     */
    val isReportListRefreshing = mutableStateOf(false)
    /**
     * Current search text. Null or blank means no search. While a query is set, card pushes do not
     * refresh the list, and an empty filtered result shows the not-found screen.
     */
    var query: MutableState<String?> = mutableStateOf(null)
    /**
     * Read once, when the activity is built; later calls to setActiveFilters do not change it by
     * themselves.
     */
    var isFiltered: MutableState<Boolean> = mutableStateOf(filters.isNotEmpty())
    /**
     * Null means drafts are not loaded yet. DraftsScreen requests the first page on every
     * composition while it stays null.
     */
    val drafts: MutableState<ArrayList<Card>?> = mutableStateOf(null)
    /**
     * Nullable paging offset for drafts. The refresh branch resets it to 0.
     */
    var offsetDrafts: Int? = 0
    /**
     * True from the start of a PDF export until 2000 ms after the viewer chooser opens. During
     * that time onPause skips the reports refresh, so coming back from the viewer does not reload
     * the list.
     */
    var isDownloadingReport = false
    /** ReportDataActivity was open */
    var isShowingReport = false
    /** ReportsFilterActivity was open */
    var isShowingFiltersReport = false
    val isDraftsListRefreshing = mutableStateOf(false)
    val isInternetError = mutableStateOf(false)
    /**
     * Moved to the current time on each onResume.
     */
    var date: Calendar = Calendar.getInstance()
    /**
     * Formats the full month name in the device's default locale.
     */
    var dateFormatMonth: SimpleDateFormat = SimpleDateFormat("MMMM")
    /**
     * Holds the first-page drafts load started in DraftsScreen's null branch.
     */
    var disposable: Disposable? = null
    /**
     * Holds the current first-page reports load. ReportsScreen starts a new one only when this is
     * null or already disposed.
     */
    var disposableReports: Disposable? = null
    private var disposableArticles: Disposable? = null
    private var disposableShare: Disposable? = null
    private var disposableFeatures: Disposable? = null
    private var draftsReloadDisposable: Disposable? = null
    private var deleteDraftsDisposable: Disposable? = null
    private var deleteDraftsCountdownDisposable: Disposable? = null
    private var reportRefreshDisposable: Disposable? = null
    private var userDataDisposable: Disposable? = null
    private var cardSubjectDisposable: Disposable? = null
    private var disposableSnackbar: Disposable? = null
    private var disposableSnackbarReportNotReady: Disposable? = null
    /**
     * The current realtime client. startCentrifuge replaces it. It is disconnected in onPause,
     * unless a report screen is open, and in onDestroy.
     */
    private var centrifugeClient: Client? = null
    /**
     * Subscription to the channel named in the settings. It is recreated on the new client each
     * time startCentrifuge runs.
     */
    private var centrifugeSubscription: Subscription? = null
    /**
     * A single slot shared by the credentials fetch, the one-minute retry and the token-expiry
     * timer. Every writer disposes the previous value first, so only one of these jobs is pending
     * at a time.
     */
    private var centrifugeDisposable: Disposable? = null
    /**
     * Receives the client's connect and disconnect events and every channel publication. It is
     * built with a lambda that fetches the credentials again.
     */
    private var centrifugeConnectionHandler: CentrifugeConnectionHandler? = null
    /**
     * Set when a credentials fetch fails or the client reports an error. The next startCentrifuge
     * that runs turns it into a reports refresh and clears it.
     */
    private var hasCentrifugeError = false
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint: now minus 0 is far above 3000.
     */
    private var lastBackPressed: Long = 0
    /**
     * Visible while a share is running, from the URL request until the PDF is written. A back
     * press while it shows cancels the share instead of navigating.
     */
    private var progress: View? = null
    private var composeView: ComposeView? = null
    /**
     * Loads the report page for sharing. Its client signs requests to the report host and prints
     * each finished page to PDF.
     */
    private var webView: WebView? = null
    @Volatile
    private var reportHost: String? = null
    /**
     * Assigned in AppMainScreen from rememberCoroutineScope. hideBottomSheet launches the sheet
     * hide on it.
     */
    lateinit var coroutineScope: CoroutineScope

    /* region Launchers */

    // Отправка пользователя в профиль
    /**
     * Must be assigned before editProfile runs; launch on an uninitialized lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var profileResultLauncher: ActivityResultLauncher<Intent>
    // Внешний запрос поиска
    private lateinit var searchQueryLauncher: ActivityResultLauncher<Intent>
    // Настройка параметров поиска и фильтрации
    private lateinit var filtersLauncher: ActivityResultLauncher<Intent>

    /* endregion */

    init {
        // Отправка пользователя в профиль
        profileResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only the latest user fetch may write user, so the earlier one is disposed.
                    // This path passes true, while the first fetch in onCreate passes false.
                    userDataDisposable?.dispose()
                    userDataDisposable = viewModel.getUserData(true).subscribe { user ->
                        this.user.value = user
                    }
                }
            }
        )

        // Входящий запрос поиска
        searchQueryLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                isShowingFiltersReport = false
                // Any result other than RESULT_OK leaves the query and the tab as they were. The
                // flag above is cleared either way.
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing result intent or "query" extra passes null, which clears the
                    // current search.
                    onSearchQueryChanged(result.data?.getStringExtra("query"))
                    reportsTabIndex.value = 0
                }
            }
        )

        // Фильтры и параметры отчёта
        filtersLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Recomputed from the shared companion list after the filters screen returns
                    // OK. Assigning activeFilters does not update isFiltered, so this line is what
                    // makes the filter-button dot follow the list.
                    isFiltered.value = filters.isNotEmpty()
                    onFilterChanged()
                }
            }
        )
    }

    /**
     * Order matters. Injection fills viewModelFactory before super.onCreate, the view model exists
     * before setContent so composition can use it, and the web view client is installed before any
     * share can load a URL.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel = viewModelFactory.create(MainViewModel::class.java)
        progress = findViewById(R.id.progress)
        composeView = findViewById(R.id.composeView)
        // AppMainScreen assigns bottomSheetState and coroutineScope when it composes, so those
        // lateinit fields stay unset until then.
        composeView?.setContent { AppMainScreen() }
        webView = findViewById(R.id.webView)
        // Turned on for the report pages that share loads and later prints.
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {
            // Only requests whose host is non-null and equals the host of the last shared URL are
            // fetched here. Every other request, and any intercepted one that throws, goes back to
            // the default WebView loading. For example, a stylesheet from another host loads
            // normally, while a page on the report host carries the auth headers.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                request?.url?.takeIf { it.host != null && it.host == reportHost }?.toString()?.let { url ->
                    return try {
                        // Stage and preprod builds use the pinned client. Other builds create a
                        // fresh default OkHttpClient for every intercepted request.
                        val client = if (App.isStageOrPreprod()) getPinnedOkHttpClient() else OkHttpClient.Builder().build()
                        // Copies the URL and method of the WebView request, sends it with no body,
                        // and adds the auth token header and two fixed headers.
                        val newRequest = Request.Builder()
                            .url(url)
                            .method(request.method, null)
                            .addHeader("Authorization", "Basic ${viewModel.getAuthToken()}")
                            .addHeader("Authorization-Type", "keycloak")
                            .addHeader("elk-front-uid", "android")
                            .build()
                        // execute blocks until the response arrives. That is possible here because
                        // this callback does not run on the main thread.
                        val response = client.newCall(newRequest).execute()
                        WebResourceResponse(null, response.header("content-encoding", "utf-8"), response.body?.byteStream())
                    } catch (e: Exception) {
                        // Any failure, including a network error, falls back to normal loading of
                        // the same request.
                        super.shouldInterceptRequest(view, request)
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Every finished page load starts a PDF export. Repeat calls are dropped by the
                // isDownloadingReport check inside downloadDocument.
                this@MainActivity.downloadDocument(view)
            }
        }

        // centrifuge
        centrifugeConnectionHandler = CentrifugeConnectionHandler({ getCentrifugeCredentials() })
        // onResume fetches credentials as well, so on a fresh start they are fetched twice. The
        // second fetch disposes the first.
        getCentrifugeCredentials()
        // Subscribed once for the activity's lifetime and disposed in onDestroy.
        subscribeToCentrifugeUpdates()

        // данные по профилю
        if (user.value == User.NULL) {
            // On a new instance user still holds User.NULL, so this fetch always runs at creation.
            userDataDisposable?.dispose()
            userDataDisposable = viewModel.getUserData(false).subscribe { user ->
                this@MainActivity.user.value = user
            }
        }
    }

    /**
     * Reconnects realtime updates after onPause dropped them, then clears the flags that told
     * onPause a child screen was open.
     */
    override fun onResume() {
        super.onResume()

        try {
            // A failure while starting the fetch is only logged, so the rest of onResume still
            // runs.
            getCentrifugeCredentials()
        } catch (e: Exception) {
            Timber.e(e)
        }

        isShowingReport = false
        isShowingFiltersReport = false

        // обновляем текущую дату
        date.time = Date()
    }

    /**
     * Decides what returning to this screen should do. On the reports section, leaving for
     * anything other than the report screen, the PDF viewer or the search and filter screens marks
     * the list for a reload.
     */
    override fun onPause() {
        super.onPause()

        if (navigationIndex.value == 1 && !isFinishing && !isShowingReport && !isDownloadingReport && !isShowingFiltersReport) {
            // при возврате в приложение обновить информацию по отчёту
            isReportListRefreshing.value = true
        }

        // The realtime connection stays up while a report screen is open and is dropped otherwise.
        // onResume reconnects.
        if (!isShowingReport) {
            try {
                centrifugeClient?.disconnect()
                // Also cancels any pending credentials retry or expiry timer, so nothing
                // reconnects while the activity is paused.
                centrifugeDisposable?.dispose()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onDestroy() {
        // The filter list lives in the companion object, so without this it would carry over to
        // the next instance of this activity.
        filters.clear()
        // The client is disconnected before its channel subscription is released. All other
        // subscriptions are then disposed so no late result writes into this activity's state.
        centrifugeClient?.disconnect()
        centrifugeSubscription?.unsubscribe()
        cardSubjectDisposable?.dispose()
        reportRefreshDisposable?.dispose()
        userDataDisposable?.dispose()
        deleteDraftsCountdownDisposable?.dispose()
        deleteDraftsDisposable?.dispose()
        draftsReloadDisposable?.dispose()
        disposableFeatures?.dispose()
        disposableArticles?.dispose()
        disposableReports?.dispose()
        disposable?.dispose()
        disposableShare?.dispose()
        disposableSnackbar?.dispose()
        disposableSnackbarReportNotReady?.dispose()
        super.onDestroy()
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onBackPressed() {
        // Back handling goes in order: close the sheet, then cancel a running share, then go back
        // to the first tab, and only then leave the activity.
        if (!hideBottomSheet()) {
            // A visible progress view means a share is in flight. Back then cancels the URL
            // request and hides the view instead of navigating.
            val isProgressVisible = progress != null && progress!!.visibility == View.VISIBLE
            if (isProgressVisible) {
                disposableShare?.dispose()
                progress?.gone()
            } else {
                when {
                    navigationIndex.value != 0 -> {
                        // Leaving another tab clears the loaded articles, so the first tab starts
                        // empty.
                        articles.value = null
                        navigationIndex.value = 0
                    }
                    // A second press within 3000 ms of the first leaves the activity. Otherwise
                    // the press is recorded and a hint is shown.
                    System.currentTimeMillis() - lastBackPressed <= 3000 -> {
                        // Only a second press within the window reaches the default back handling,
                        // which leaves the activity.
                        super.onBackPressed()
                    }
                    else -> {
                        lastBackPressed = System.currentTimeMillis()
                        Toast.makeText(
                            this,
                            "Нажмите повторно для выхода",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Returns true when the sheet was showing and a hide was launched. Returns false when it is
     * already hidden, or when bottomSheetState or coroutineScope is not yet assigned: the throw is
     * caught. The hide runs in a coroutine, so the sheet can still be visible right after true is
     * returned.
     */
    @OptIn(ExperimentalMaterialApi::class)
    internal fun hideBottomSheet(): Boolean {
        return try {
            if (bottomSheetState.isVisible) {
                coroutineScope.launch {
                    bottomSheetState.hide()
                }
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /* Centrifuge */

    private fun getCentrifugeCredentials() {
        Timber.d("getCentrifugeCredentials")
        centrifugeDisposable?.dispose()
        // A result with a token starts the client. A failure sets the error flag, so the next
        // successful start also reloads the reports list, and then schedules the retry.
        centrifugeDisposable = viewModel.getCentrifugeSettings().subscribe({
                // Without a token no client is started and no retry is scheduled.
                if (it.token != null) {
                    startCentrifuge(it)
                }
            },
            {
                Timber.e(it)
                hasCentrifugeError = true
                scheduleCentrifugeCredentialsUpdate()
            })
    }

    /**
     * After a failed credentials fetch, the fetch is retried one minute later, and again after
     * each further failure.
     */
    private fun scheduleCentrifugeCredentialsUpdate() {
        Timber.d("scheduleCentrifugeCredentialsUpdate")
        centrifugeDisposable?.dispose()
        // The emitted value is never read. Only the one-minute delay matters here.
        centrifugeDisposable =
            Single.just("").delay(1, TimeUnit.MINUTES)
                .subscribe({ getCentrifugeCredentials() }, { Timber.e(it) })
    }

    /**
     * Replaces the client in order: drop the old client, arm a timer that refetches credentials
     * when the token expires, create the client with the new URL and token, connect, then
     * subscribe to the channel. For example, a token that expires 30 minutes from now leads to a
     * new credentials fetch in 30 minutes.
     */
    private fun startCentrifuge(settings: CentrifugeConnectionSettings) {
        try {
            // The old client is dropped before a new one is made. A failure to disconnect is only
            // logged so that reconnecting still goes ahead.
            centrifugeClient?.disconnect()
        } catch (e: Exception) {
            Timber.e(e)
        }
        // A missing token becomes an empty string; whatever expiration time the helper returns for
        // it sets the refresh delay below.
        val expirationTime = getTokenExpirationTime(viewModel.gson, settings.token.orEmpty())
        // Time left before the token expires, for example 60000 ms from now gives a one-minute
        // delay. A past expiry gives a negative delay, which fires the refresh at once.
        val timeLeft = expirationTime - System.currentTimeMillis()
        // Only one pending credentials job is kept: a new fetch, a retry or an expiry timer always
        // replaces the one before.
        centrifugeDisposable?.dispose()
        // Fetch fresh credentials once the current token expires
        centrifugeDisposable =
            Single.just(0).delay(timeLeft, TimeUnit.MILLISECONDS)
                .subscribe({ getCentrifugeCredentials() }, { Timber.e(it) })
        // Connect and disconnect events go to the handler. Errors only set the flag, which is
        // acted on the next time the client is started.
        val listener = object : EventListener() {
            override fun onConnect(client: Client?, event: ConnectEvent?) {
                super.onConnect(client, event)
                centrifugeConnectionHandler?.onConnect(client, event)
            }

            override fun onDisconnect(client: Client?, event: DisconnectEvent?) {
                super.onDisconnect(client, event)
                centrifugeConnectionHandler?.onDisconnect(client, event)
            }

            override fun onError(client: Client?, event: ErrorEvent?) {
                super.onError(client, event)
                hasCentrifugeError = true
            }
        }
        // Every publication on the channel is passed to the handler unchanged.
        val subListener = object : SubscriptionEventListener() {
            override fun onPublish(sub: Subscription?, event: PublishEvent?) {
                super.onPublish(sub, event)
                centrifugeConnectionHandler?.onPublish(sub, event)
            }
        }
        // Default client options. Only the HTTP client is changed below, and only for stage and
        // preprod builds.
        val options = Options()
        // Only stage and preprod builds give the client a pinned HTTP client; other builds use the
        // default options.
        if (App.isStageOrPreprod()) {
            options.setOkHttpClient(getPinnedOkHttpClient())
        }
        centrifugeClient?.disconnect()
        // The token is set on the new client before connect is called.
        centrifugeClient = Client(settings.url, options, listener).apply {
            setToken(settings.token)
        }
        try {
            // The old subscription is released before a subscription is created on the new client.
            // Errors here are logged and leave the client as it is.
            centrifugeSubscription?.unsubscribe()
            // connect is called first, then the subscription is created on the new client and
            // subscribed.
            centrifugeClient?.connect()
            centrifugeSubscription = centrifugeClient?.newSubscription(settings.channel, subListener)
            centrifugeSubscription?.subscribe()
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Errors seen since the last connect (a failed credentials fetch or a client error) make
        // the report list reload, since publications may have been missed meanwhile. The flag is
        // then cleared.
        if (hasCentrifugeError) {
            isReportListRefreshing.value = true
            hasCentrifugeError = false
        }
    }

    /**
     * Card numbers from the app-wide subject are acted on only on the reports section, with no
     * filters and no search, and only when the number is not blank. Any other number is dropped.
     * Each accepted number loads that card and then requests a list refresh.
     */
    private fun subscribeToCentrifugeUpdates() {
        cardSubjectDisposable?.dispose()
        cardSubjectDisposable = (App.appContext as App).cardSubject.subscribe { cardNumber ->
            if (!cardNumber.isNullOrBlank() &&
                navigationIndex.value == 1 &&
                !isFiltered.value &&
                query.value.isNullOrBlank()
            ) {
                // Only the latest card load is kept; an earlier load still running is disposed.
                reportRefreshDisposable?.dispose()
                // The refresh is requested only after the card load succeeds. A failure is logged
                // and the list is left as it is.
                reportRefreshDisposable = viewModel.loadReportCard(cardNumber).subscribe(
                    { isReportListRefreshing.value = true },
                    { Timber.e(it) })
            }
        }
    }

    internal fun logout() {
        // The start screen opens only from the callback given to the view model.
        viewModel.logout {
            startActivity(Intent(this, StartActivity::class.java))
            // Clears the whole task so that back cannot return to screens from the session that
            // just ended.
            finishAffinity()
        }
    }

    internal fun startChecks(articles: List<Article>) {
        val intent = Intent(this, CheckFormActivity::class.java).apply {
            // Copied into an ArrayList so the list can be put into the intent extras.
            putExtra("data", ArrayList(articles))
        }
        // The check form receives the chosen checks under "data". editDraft uses the "draft" key
        // instead.
        startActivity(intent)
    }

    /**
     * Runs when this already-running instance gets a new intent. The extras can raise the success
     * snackbar and switch to the reports or drafts section.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("showReportLaunchSuccess", false) == true) {
            snackbar.value = true
        }
        // The "reports" and "drafts" values select tabs 1 and 2 and mark that list for refreshing.
        if (intent?.getStringExtra("navigation") == "reports") {
            isReportListRefreshing.value = true
            navigationIndex.value = 1
        }
        if (intent?.getStringExtra("navigation") == "drafts") {
            isDraftsListRefreshing.value = true
            navigationIndex.value = 2
        }
    }

    // Main app screen: lays out the bottom sheet, the content area and the section navigation.
    @Composable
    fun AppMainScreen() {
        // Reassigned on every recomposition; remember returns the same state object each time, so
        // the field keeps pointing at the sheet actually shown.
        bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )
        // Scope is tied to this composition and cancelled when it leaves, so coroutines launched
        // through it stop with the screen.
        coroutineScope = rememberCoroutineScope()
        val modalSheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        // The four sheet actions are built by wrapper functions that receive this activity. The
        // sheet content reads navigationIndex to choose between the report actions and a loading
        // spinner.
        ModalBottomSheetLayout(
            sheetContent = {
                AppBottomSheet(
                    MainActivityAppBottomSheetClose(MainActivityAppMainScreenHideBottomSheet(this@MainActivity)),
                    MainActivityAppBottomSheetFullReport(MainActivityAppMainScreenFullSwiped(this@MainActivity)),
                    MainActivityAppBottomSheetEditFolder(MainActivityAppMainScreenFolderSwitch(this@MainActivity)),
                    MainActivityAppBottomSheetShare(MainActivityAppMainScreenShare(this@MainActivity)),
                    navigationIndex
                )
            },
            sheetState = bottomSheetState,
            sheetShape = modalSheetShape,
            sheetElevation = 16.dp,
        ) {
            Box(modifier = Modifier.background(Colors.background)) {
                // When true, the error card replaces the whole content area, including the
                // navigation bar.
                if (isInternetError.value) {
                    // Leaves 32dp above and below the error card.
                    Box(modifier = Modifier.padding(horizontal = 0.dp, vertical = 32.dp)) {
                        Card(
                            modifier = Modifier.fillMaxHeight(),
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                            elevation = 8.dp
                        ) {
                            // Content of the error card, built for this activity.
                            MainActivityAppMainScreenNoInternet(this@MainActivity)
                        }
                    }
                } else {
                    // Decor is drawn first so the Column paints over it; index 1 gets a plain
                    // background.
                    if (navigationIndex.value != 1) BackgroundDecor()
                    // The outer column stacks the section content over the navigation bar.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Weight 1f gives this column all height left after Navigation, keeping
                        // the bar at the bottom.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Values outside 0..3 render an empty content area with navigation
                            // still shown.
                            when (navigationIndex.value) {
                                // The checks section, which also loads features and checks while
                                // it composes.
                                0 -> ArticlesListScreen()
                                1 -> ReportsScreen()
                                2 -> DraftsScreen()
                                3 -> MoreScreen()
                            }
                        }
                        // The bar writes the new section through the callback built for this
                        // activity.
                        Navigation(navigationIndex, MainActivityAppMainScreenNavigation(this@MainActivity))
                    }
                }
            }
        }
    }

    // Showing and editing the active report, sharing it, printing it to PDF and the navigation bar.

    /**
     * A report that is not ready raises the snackbar flag instead of opening the screen.
     */
    internal fun showFullReport() {
        // Nothing happens when no report is active.
        if (activeReport.value == null) return
        // isReady must return true. False leads to the snackbar.
        if (activeReport.value != null && activeReport.value?.isReady() == true) {
            // The application screen gets the report id and its type, cast to Serializable? so the
            // Serializable overload of putExtra is used.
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
        // Passes the whole card under "report", while showFullReport passes only its id and type.
        startActivity(Intent(this, FoldersActivity::class.java).apply {
            putExtra("report", activeReport.value)
        })
    }

    /**
     * Starts the share chain: show progress, request the report URL, load it into the web view.
     * The page-finish callback then prints it to PDF, and the PDF callback hides the progress and
     * opens a viewer chooser. Nothing happens without an active report.
     */
    internal fun share() {
        if (activeReport.value == null) return
        progress?.visible()
        // Any earlier URL request is disposed first, so only the latest share result reaches the
        // web view.
        disposableShare?.dispose()
        // The active report is read once here, so changing activeReport later does not change this
        // request.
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
        // Stored before loading, so the interceptor already sees it for the first request. A URL
        // without a host stores null, and then no request is intercepted.
        reportHost = Uri.parse(originalUrl).host
        webView?.loadUrl(originalUrl)
    }

    /**
     * Re-entry guard: a second call while a PDF is still being written or its viewer chooser is
     * opening returns at once, so only one print job runs at a time.
     */
    private fun downloadDocument(webView: WebView) {
        // Checked and set on the main thread, where onPageFinished runs.
        if (isDownloadingReport) return
        isDownloadingReport = true

        // Print job name built from the app name.
        val jobName = "${getString(R.string.app_name)} Document"

        // A4 pages at 600 by 600 dpi with no margins.
        val printAttributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()

        // The PDF goes into the app-private filesDir. getUriForFile throws
        // IllegalArgumentException unless the provider's path configuration covers that directory.
        val path = filesDir.path
        val output = File(path)
        // A timestamp in the name gives every export its own file in filesDir, so a newer PDF does
        // not overwrite one a viewer may still have open.
        val fileName = "report_${System.currentTimeMillis()}.pdf"

        // The callback builds the content URI from the same path and file name that are passed to
        // print below, so both must stay in step or the viewer gets a missing file.
        PdfPrint(printAttributes) {
            // Runs after the PDF has been written. It hides the share progress shown since share
            // started.
            progress?.gone()
            val viewIntent = Intent(Intent.ACTION_VIEW)
            viewIntent.data = FileProvider.getUriForFile(
                applicationContext,
                applicationContext.packageName + ".provider",
                File("$path/$fileName")
            )
            // Without the read grant the chosen viewer app cannot open the provider URI.
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // A chooser opens even when one viewer app is installed, titled from the string
            // resource.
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

    /**
     * Sets the bar colors and flat elevation. The items come from NavigationBottomItems with the
     * same index and callback.
     */
    @Composable
    fun Navigation(navigationIndex: MutableState<Int>, navigationCallback: (Int) -> Unit) {
        BottomNavigation(
            backgroundColor = Color.White,
            contentColor = Colors.purple,
            elevation = 0.dp,
        ) {
            NavigationBottomItems(navigationIndex, navigationCallback, this@MainActivity)
        }
    }

    /**
     * Chooses one of four states on every composition. A null list shows placeholders and starts
     * the first load. An empty list while not refreshing shows a swipeable error view. While
     * refreshing, placeholders show and the data reloads with the selection reset. Otherwise the
     * tabbed check list and the submit button are shown.
     */
    @Composable
    fun ArticlesListScreen() {
        // Checks tab: 0 shows all, 1 persons, 2 vehicles, as the filter below maps it.
        val tabIndex = remember { mutableStateOf(0) }
        val selectedType = remember { mutableStateOf(EntityType.ANY) }
        // Checks the user has selected. It is a plain remembered list, so changing it does not
        // recompose anything by itself.
        val checkDatas = remember { arrayListOf<Article>() }
        // Checks that are expanded in the list, kept across recompositions.
        val unfoldedChecks = remember { arrayListOf<Article>() }
        // Enables the submit button. The list items update it.
        val isAnyCheckSelected = remember { mutableStateOf(false) }
        val isRefreshing = remember { mutableStateOf(false) }
        // Uids of checks that cannot be combined with the current selection. They are disabled in
        // the loop below.
        val incompatibleUids = remember { arrayListOf<String>() }
        // Enabled flag per uid, read by the list items. Each successful load rebuilds it, and
        // every composition of the list branch then recomputes the flags.
        val uidEnabledMap = remember { mutableMapOf<String, MutableState<Boolean>>() }

        // Retrying only clears the error flag. The next recomposition then issues the request
        // again.
        fun onInternetRetry() {
            isInternetError.value = false
        }

        // The composable body runs again on every recomposition. Features are therefore fetched
        // only while the list is empty, and any earlier subscription is disposed first so two
        // loads never write into the same list.
        if (featuresData.value.isEmpty()) {
            disposableFeatures?.dispose()
            disposableFeatures = viewModel.getUserFeaturesData().subscribe {
                featuresData.value.clear()
                featuresData.value.addAll(it)
            }
        }
        // This runs on every recomposition as well. The previous article request is disposed
        // before a new one starts. Each successful load rebuilds uidEnabledMap with every check
        // enabled.
        disposableArticles?.dispose()
        disposableArticles = viewModel.getCheckData(true).subscribe({
            // A null list means nothing has loaded yet and drives the placeholder branch below.
            // After the first load the same list instance is refilled in place.
            if (articles.value == null) {
                articles.value = ArrayList()
            } else {
                articles.value?.clear()
            }
            articles.value?.addAll(it)
            uidEnabledMap.clear()
            articles.value?.forEach { article ->
                uidEnabledMap[article.uid.orEmpty()] = mutableStateOf(true)
            }
        }, {
            Timber.e(it)
            // A ServerError is only logged. Any other failure is treated as a connectivity problem
            // and raises the internet error flag.
            if (it !is ServerError) {
                isInternetError.value = true
                internetErrorCallback = {
                    onInternetRetry()
                }
            }
        })

        // Header and step text above the card that holds the list.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

            Spacer(Modifier.height(16.dp))

            Text(
                text = "Шаг 1/2",
                color = Colors.secondary,
                style = MaterialTheme.typography.caption
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = "Выберите проверку",
                color = Colors.textPrimary,
                style = MaterialTheme.typography.h6
            )

            Spacer(Modifier.height(16.dp))

            Card(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                modifier = Modifier
                    .fillMaxHeight(),
                elevation = 8.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // First-load state: skeleton items are shown while the features and checks
                    // load.
                    if (articles.value == null) {
                        Spacer(Modifier.height(16.dp))
                        PlaceholderArticle()
                        PlaceholderArticle()
                        PlaceholderArticle()
                        Spacer(Modifier.weight(1f))
                        Placeholder()
                        Spacer(Modifier.height(16.dp))

                        // Local helper, called right after it is defined during composition. It
                        // fetches features again and starts a check load only when none is
                        // running. Its result replaces articles with a new list, which ends the
                        // null branch.
                        fun loadFirstScreenData() {
                            disposableFeatures?.dispose()
                            disposableFeatures = viewModel.getUserFeaturesData().subscribe {
                                featuresData.value.clear()
                                featuresData.value.addAll(it)
                            }
                            // Only start loading when no request is still running
                            if (disposableArticles == null || disposableArticles!!.isDisposed) {
                                disposableArticles?.dispose()
                                disposableArticles = viewModel.getCheckData(true).subscribe({
                                    articles.value = ArrayList(it)
                                }, {
                                    Timber.e(it)
                                    if (it !is ServerError) {
                                        isInternetError.value = true
                                        internetErrorCallback = {
                                            onInternetRetry()
                                        }
                                    }
                                })
                            }
                        }

                        loadFirstScreenData()
                    } else if (articles.value?.isEmpty() == true && !isRefreshing.value) {
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(isRefreshing.value),
                            onRefresh = { isRefreshing.value = true },
                            modifier = Modifier
                                .fillMaxSize(),
                            indicator = { state, refreshTrigger ->
                                SwipeRefreshIndicator(
                                    state = state,
                                    refreshTriggerDistance = refreshTrigger,
                                    fade = true,
                                    scale = true,
                                    backgroundColor = Colors.swipeBackground,
                                    contentColor = Colors.secondary
                                )
                            },
                        ) {
                            // Error content built from the raw animation resource and the swipe
                            // hint string.
                            AnyErrorCompose(R.raw.lottie_cloud_error, getString(R.string.swipe_to_refresh))
                        }
                    } else if (isRefreshing.value) {
                        // Tabs appear only when the user has more than one feature.
                        if (featuresData.value.size > 1) {
                            FeatureTabs(0, tabIndex = tabIndex, selectedType = selectedType, user = user.value)
                        }
                        Spacer(Modifier.height(16.dp))
                        PlaceholderArticle()
                        PlaceholderArticle()
                        PlaceholderArticle()
                        Spacer(Modifier.weight(1f))
                        Placeholder()
                        Spacer(Modifier.height(16.dp))
                        // Both outcomes reset the selection, the incompatible list and the
                        // selected type, and clear isRefreshing so the list branch comes back.
                        // This path passes true to the features call, while the first load does
                        // not.
                        fun loadFirstScreenData() {
                            disposableFeatures?.dispose()
                            disposableFeatures = viewModel.getUserFeaturesData(true).subscribe {
                                featuresData.value.clear()
                                featuresData.value.addAll(it)
                            }
                            disposableArticles?.dispose()
                            disposableArticles = viewModel.getCheckData(true).subscribe({
                                articles.value = ArrayList(it)
                                incompatibleUids.clear()
                                checkDatas.clear()
                                selectedType.value = EntityType.ANY
                                isAnyCheckSelected.value = false
                                isRefreshing.value = false
                            }, {
                                Timber.e(it)
                                incompatibleUids.clear()
                                checkDatas.clear()
                                selectedType.value = EntityType.ANY
                                isAnyCheckSelected.value = false
                                isRefreshing.value = false
                                // Unlike the first load, a refresh failure sets no retry callback.
                                if (it !is ServerError) {
                                    isInternetError.value = true
                                }
                            })
                        }

                        loadFirstScreenData()
                    } else {
                        if (featuresData.value.size > 1) {
                            // Changing tabs keeps only the selected checks of the tab's type and
                            // re-enables the checks that are compatible with what stays selected.
                            FeatureTabs(
                                0,
                                tabIndex = tabIndex,
                                selectedType = selectedType,
                                user = user.value,
                                onTabClicked = ApplyChecksChange(checkDatas, incompatibleUids, this@MainActivity, uidEnabledMap, selectedType)
                            )
                        } else {
                            Spacer(Modifier.height(16.dp))
                        }

                        // Tab 1 shows person checks, tab 2 vehicle checks, any other tab shows all
                        val articlesTabList = when (tabIndex.value) {
                            1 -> articles.value?.filter { it.entityType == EntityType.PERSON }
                            2 -> articles.value?.filter { it.entityType == EntityType.VEHICLE }
                            else -> articles.value
                        } ?: listOf()
                        // A check is enabled when it is compatible with the selection and fits the selected entity type
                        articles.value?.let {
                            for (i in it) {
                                // Example: with selectedType PERSON, a VEHICLE check is disabled
                                // even when it is compatible. With ANY, only uids in
                                // incompatibleUids are disabled. A uid with no entry in the map is
                                // skipped by the safe call.
                                uidEnabledMap[i.uid]?.value = !incompatibleUids.contains(i.uid) && (i.entityType == selectedType.value || selectedType.value == EntityType.ANY)
                            }
                        }
                        // The submit button box is drawn in the same Box after the list, so it
                        // floats over the list's bottom edge.
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // A pull sets isRefreshing, and the next composition switches to the
                            // reload branch.
                            SwipeRefresh(
                                state = rememberSwipeRefreshState(isRefreshing.value),
                                onRefresh = { isRefreshing.value = true },
                                modifier = Modifier
                                    .fillMaxSize(),
                                indicator = { state, refreshTrigger ->
                                    SwipeRefreshIndicator(
                                        state = state,
                                        refreshTriggerDistance = refreshTrigger,
                                        fade = true,
                                        scale = true,
                                        backgroundColor = Colors.swipeBackground,
                                        contentColor = Colors.secondary
                                    )
                                },
                            ) {
                                // Each item updates the selection, the incompatible checks, the
                                // selected type and the button state itself.
                                CheckListContent(
                                    articlesTabList,
                                    uidEnabledMap,
                                    checkDatas,
                                    unfoldedChecks,
                                    this@MainActivity,
                                    incompatibleUids,
                                    isAnyCheckSelected,
                                    selectedType
                                )()
                            }

                            Box(
                                contentAlignment = Alignment.TopStart,
                                modifier = Modifier
                                    .padding(16.dp)
                                    .align(Alignment.BottomCenter)
                            ) {
                                // Remembered inside this Box, so the submit progress survives
                                // recompositions of the list branch.
                                val isSubmitProgress = remember { mutableStateOf(false) }

                                // The selected checks go on to the check form.
                                MainButton(
                                    "Проверить",
                                    isAnyCheckSelected,
                                    isSubmitProgress,
                                    StartChecksAction(this@MainActivity, checkDatas)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Exposes the launcher assigned through the setter. Calling this before the setter throws,
     * because the property is lateinit.
     */
    fun getSearchQueryLauncher(): ActivityResultLauncher<Intent> {
        return searchQueryLauncher
    }

    /**
     * After replacement, showSearch launches the new launcher, and its result goes to the callback
     * that launcher was registered with, not to the one set up in init.
     */
    fun setSearchQueryLauncher(searchQueryLauncher: ActivityResultLauncher<Intent>) {
        this.searchQueryLauncher = searchQueryLauncher
    }

    /**
     * The refresh flag is set to false and then to true, so observers see a change even if it was
     * already true. The reports tab goes back to the first tab for the new query.
     */
    internal fun onSearchQueryChanged(newQuery: String? = null) {
        isReportListRefreshing.value = false
        query.value = newQuery
        reportsTabIndex.value = 0
        isReportListRefreshing.value = true
    }

    /**
     * Opens the search screen with the current query, which may be null, under the "query" extra.
     */
    internal fun showSearch() {
        // Marks a child screen as open so onPause skips the reports refresh. The launcher callback
        // and onResume clear it.
        isShowingFiltersReport = true
        searchQueryLauncher.launch(Intent(this@MainActivity, SearchReportActivity::class.java).apply {
            putExtra("query", query.value)
        })
    }

    /**
     * Chooses among four states. A null list shows placeholders and loads the first page. Nothing
     * matching a search shows the not-found screen. Something to show, or a pending refresh, shows
     * the list or clears it for reload. Anything else shows a swipeable "no results" text. The two
     * snackbars are drawn under the card.
     */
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
        // Count shared with the three paging loaders below. It is remembered, so it survives
        // recomposition.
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
                    // The search field is a button. The click handler gets this activity, and the
                    // field content is drawn inside the button's row.
                    TextButton(onClick = ReportsSearchClick(this@MainActivity), modifier = Modifier.height(48.dp)) {
                        SearchFieldRowContent(this@MainActivity)(this)
                    }
                }
                // Opens the filters screen. The green dot below marks active filters.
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
                        // The tab index passed in is reportsTabIndex itself, so a tab click
                        // changes both the getReports filter and the entity type of the loads
                        // below.
                        FeatureTabs(2, reportsTabIndex, selectedType, user.value, ReportRefreshStarted(this@MainActivity))
                    }
                    // A null list means not loaded yet: placeholders show while the first page
                    // loads.
                    if (reports.value == null) {
                        Spacer(Modifier.height(16.dp))
                        // Three skeleton rows while the first page loads.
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
                            }.subscribe(ReportListLoaded(this@MainActivity), ReportLoadError(this@MainActivity))
                        }
                    } else if (reportsToShow.value.isEmpty() && !query.value.isNullOrBlank() && !isReportListRefreshing.value) {
                        NoReportsFoundScreen()
                    } else if (reports.value?.isEmpty() != true && reportsToShow.value.isNotEmpty() || isReportListRefreshing.value) {
                        // A pull to refresh does not fetch here. It resets the offset and sets the
                        // list to null, and the next composition takes the null branch, which
                        // starts a new load from offset 0.
                        if (isReportListRefreshing.value) {
                            offsetReports = 0
                            // Clearing before the reference is dropped also empties the list
                            // object for anyone who still holds it.
                            reports.value?.clear()
                            reports.value = null
                        } else {
                            // One scroll state per tab, so switching tabs keeps each tab's scroll
                            // position.
                            val scrollStateAny = rememberLazyListState()
                            val scrollStatePerson = rememberLazyListState()
                            val scrollStateVehicle = rememberLazyListState()
                            // True while more pages may exist. The paging loaders receive it, and
                            // the loading overlay shows only while it holds.
                            val isInfinite = remember { mutableStateOf(true) }
                            Spacer(Modifier.height(16.dp))
                            Box(Modifier.fillMaxSize().weight(1f)) {
                                SwipeRefresh(
                                    state = rememberSwipeRefreshState(isRefreshing = isReportListRefreshing.value),
                                    onRefresh = { isReportListRefreshing.value = true },
                                    modifier = Modifier.fillMaxSize(),
                                    indicator = { state, trigger -> SwipeRefreshIndicator(state, trigger, contentColor = Colors.secondary) }) {
                                    // The content picks one of the three scroll states and reads
                                    // the filtered reports from reportsToShow.
                                    ReportsListContent(this@MainActivity, scrollStatePerson, scrollStateVehicle, scrollStateAny, reportsToShow)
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
                                1 -> InfiniteListHandler(scrollStatePerson, LoadPersonReports(this@MainActivity, isInfinite, reportsLoaded, reportsToShow))
                                2 -> InfiniteListHandler(scrollStateVehicle, LoadVehicleReports(this@MainActivity, isInfinite, reportsLoaded, reportsToShow))
                                else -> InfiniteListHandler(scrollStateAny, LoadAllReports(this@MainActivity, isInfinite, reportsLoaded, reportsToShow))
                            }
                        }
                    } else {
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(isRefreshing = isReportListRefreshing.value),
                            onRefresh = { isReportListRefreshing.value = true },
                            modifier = Modifier.fillMaxSize(),
                            indicator = { state, trigger -> SwipeRefreshIndicator(state, trigger, contentColor = Colors.secondary) }) {
                            // Text centered at the top of the card.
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
                    .repeatUntil(CountdownExpired(countdown))
                    .doOnComplete { snackbarReportNotReady.value = false }
                    .subscribe(CountdownTick(countdown))
                // Shown below the card while the flag holds.
                Snackbar(
                    shape = RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp),
                    backgroundColor = Colors.purpleDark,
                    elevation = 4.dp
                ) { ComposableSingletonsMainActivityKt.`lambda-6`() }
            }
            // Same countdown scheme as the report-not-ready snackbar, with its own disposable, so
            // the two timers do not cancel each other.
            if (snackbar.value) {
                val countdown = remember { mutableStateOf(3) }
                // Disposed before resubscribing, so every recomposition leaves a single timer for
                // this snackbar.
                disposableSnackbar?.dispose()
                disposableSnackbar = Single.just(countdown.value).delay(1, TimeUnit.SECONDS)
                    .repeatUntil(CountdownFinished(countdown))
                    .doOnComplete { snackbar.value = false }
                    .subscribe(CountdownTick(countdown))
                // Same layout and colors as the report-not-ready snackbar.
                Snackbar(
                    shape = RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp),
                    backgroundColor = Colors.purpleDark,
                    elevation = 4.dp
                ) { ComposableSingletonsMainActivityKt.`lambda-7`() }
            }
        }
    }

    /* region User interaction */

    private fun onFilterChanged() {
        // Dropped to false first so the true below is a real state change.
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

    /** Navigate to filters */
    private fun showFilters() {
        // Set before launching so the result handling can tell that the filters screen was the one
        // open.
        isShowingFiltersReport = true
        AnalyticsUtil.logEvent("filter_reports", user.value.toAnalyticsBundle())
        // The result callback recomputes isFiltered and restarts the report load on RESULT_OK.
        filtersLauncher.launch(Intent(this, ReportsFilterActivity::class.java))
    }

    /* region Reports */

    /** Filter and remove duplicate reports */
    internal fun getReports(tabIndex: Int, reports: List<Card>): List<Card> {
        // Example: reports [person id 1, vehicle id 2, person id 1] give [1, 2] on tab 0, [1] on
        // tab 1 and [2] on tab 2, and any other tab gives an empty list. distinctBy keeps the
        // first card for each id.
        return when (tabIndex) {
            0 -> reports.filter { it.isPersonReport() || it.isVehicleReport() }
            1 -> reports.filter { it.isPersonReport() }
            2 -> reports.filter { it.isVehicleReport() }
            else -> emptyList()
        }.distinctBy { it.id }
    }

    /** Navigate to the report. See [ReportDataActivity] */
    internal fun showReportData(report: Card) {
        // Set before starting, so onPause keeps the realtime connection and skips the reports
        // refresh. onResume clears it.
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

    @Composable
    fun DraftsScreen() {
        // Runs during composition, so it can fire on every recomposition until features arrive.
        // The old subscription is disposed first so repeated recompositions never stack requests.
        // The result is written into the existing list in place rather than by assigning a new
        // value.
        if (featuresData.value.isEmpty()) {
            disposableFeatures?.dispose()
            disposableFeatures = viewModel.getUserFeaturesData().subscribe { data ->
                featuresData.value.clear()
                featuresData.value.addAll(data)
            }
        }
        // Edit mode: the header shows cancel, the selection count and delete instead of the title.
        val isListEditing = remember { mutableStateOf(false) }
        // Drafts selected while editing. The count shown in the header is kept separately in
        // draftsSelect, so the two must be cleared together, as the cancel button does.
        val drafts2Delete = remember { mutableListOf<DraftCard>() }
        // Number of selected drafts shown in the header. The delete action and deleteDrafts reset
        // it together with the list.
        val draftsSelect = remember { mutableStateOf(0) }
        // True while the delete countdown runs. It shows the countdown card over the list.
        val startDeleting = remember { mutableStateOf(false) }
        // Countdown state lives in remember, so it survives recomposition. It is reset each time
        // deletion is started.
        val countdownLeft = remember { mutableStateOf(DRAFTS_DELETING_DELAY) }
        // deleteDrafts writes the fraction of the delay still left into this on each tick.
        val countdownProgress = remember { mutableStateOf(100f) }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (isListEditing.value) {
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancelling edit mode drops the whole selection, both the list and its count.
                    IconButton(onClick = {
                        isListEditing.value = false
                        drafts2Delete.clear()
                        draftsSelect.value = 0
                    }) {
                        Icon(Icons.Rounded.Clear, "")
                    }
                    // The count appears only when at least one draft is selected.
                    if (draftsSelect.value > 0) {
                        Text(
                            draftsSelect.value.toString(),
                            style = MaterialTheme.typography.body1,
                        )
                    }
                    Spacer(Modifier.weight(1F).width(8.dp))
                    // With drafts selected, leaves edit mode and starts the countdown; the drafts are
                    // deleted when it ends without being cancelled.
                    TextButton(
                        onClick = DeleteDraftsAction(
                            draftsSelect,
                            this@MainActivity,
                            isListEditing,
                            drafts2Delete,
                            startDeleting,
                            countdownLeft,
                            countdownProgress
                        )
                    ) {
                        Text("Удалить")
                    }
                }
            } else {
                Spacer(Modifier.height(16.dp))
                Text(
                    "Черновики",
                    color = Colors.textPrimary,
                    style = MaterialTheme.typography.h6
                )
            }
            Spacer(Modifier.height(16.dp))
            // The selected tab index and type are shared with FeatureTabs and DraftsList.
            // featureIndex also selects the entity filter for both loads.
            val featureIndex = remember { mutableStateOf(0) }
            val featureType = remember { mutableStateOf(EntityType.ANY) }
            Card(
                modifier = Modifier.fillMaxHeight(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                elevation = 8.dp,
            ) {

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    if (drafts.value == null) {
                        Spacer(Modifier.height(16.dp))
                        PlaceholderDraft()
                        PlaceholderDraft()
                        PlaceholderDraft()
                        Spacer(Modifier.height(16.dp))
                        disposable?.dispose()
                        // Tab 1 shows persons, tab 2 vehicles, any other tab shows all drafts
                        val feature = when (featureIndex.value) {
                            1 -> EntityType.PERSON
                            2 -> EntityType.VEHICLE
                            else -> null
                        }
                        // A null list is the "not loaded yet" state: this branch runs on every
                        // recomposition while drafts stays null, so the previous subscription is
                        // disposed first to keep only one request in flight. Offset 0 requests the
                        // first page.
                        disposable = viewModel.getDrafts(feature, 0)
                            .subscribe(DraftsLoadedHandler(this@MainActivity), DraftsLoadErrorHandler(this@MainActivity))
                    } else if (drafts.value?.isEmpty() == true && !isDraftsListRefreshing.value) {
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(isDraftsListRefreshing.value),
                            onRefresh = StartDraftsRefresh(this@MainActivity),
                            modifier = Modifier.fillMaxSize(),
                            indicator = { state, trigger ->
                                SwipeRefreshIndicator(
                                    state = state,
                                    refreshTriggerDistance = trigger,
                                    backgroundColor = Colors.purple,
                                    contentColor = Colors.white,
                                )
                            },
                        ) {
                            NoDraftsContent(this@MainActivity)
                        }
                    } else if (isDraftsListRefreshing.value) {
                        Spacer(Modifier.height(16.dp))
                        PlaceholderDraft()
                        PlaceholderDraft()
                        PlaceholderDraft()
                        Spacer(Modifier.height(16.dp))
                        // A refresh always restarts paging from the first page, so the stored
                        // offset is reset before the reload request.
                        offsetDrafts = 0
                        // Like the initial load, this branch re-runs while isDraftsListRefreshing
                        // stays true, so any earlier reload is disposed before a new one starts.
                        draftsReloadDisposable?.dispose()
                        // Same mapping as the initial load: index 1 is persons, index 2 is
                        // vehicles, any other index passes null.
                        val feature = when (featureIndex.value) {
                            1 -> EntityType.PERSON
                            2 -> EntityType.VEHICLE
                            else -> null
                        }
                        // Loads the first page for the selected feature, handled by the refresh
                        // handlers rather than the initial-load ones.
                        draftsReloadDisposable = viewModel.getDrafts(feature, 0)
                            .subscribe(DraftsRefreshedHandler(this@MainActivity), DraftsRefreshErrorHandler(this@MainActivity))
                    } else {
                        // Tabs appear only when the user has more than one feature. With a single
                        // feature, a spacer keeps the same top gap.
                        if (featuresData.value.size > 1) {
                            // Tab 1 is passed for drafts. The tab state is featureIndex, which
                            // also selects the entity for both loads.
                            FeatureTabs(
                                1,
                                featureIndex,
                                featureType,
                                user.value,
                                RefreshingStartedHandler(this@MainActivity)
                            )
                        } else {
                            Spacer(Modifier.height(16.dp))
                        }
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            SwipeRefresh(
                                state = rememberSwipeRefreshState(isDraftsListRefreshing.value),
                                onRefresh = StartDraftsRefresh(this@MainActivity),
                                modifier = Modifier.fillMaxSize(),
                                indicator = { state, trigger ->
                                    SwipeRefreshIndicator(
                                        state = state,
                                        refreshTriggerDistance = trigger,
                                        backgroundColor = Colors.purple,
                                        contentColor = Colors.white
                                    )
                                }
                            ) {
                                // The list gets the selection list, its count, the edit flag and
                                // the deleting flag so items can be selected while editing.
                                DraftsListContent(this@MainActivity, featureIndex, drafts2Delete, draftsSelect, isListEditing, startDeleting).Content()
                            }
                            // The countdown card is drawn in the same Box after the list, so it
                            // overlays the list bottom-centre instead of pushing it.
                            if (startDeleting.value) {
                                Box(
                                    modifier = Modifier
                                        .padding(horizontal = 12.dp, vertical = 16.dp)
                                        .fillMaxSize(),
                                    contentAlignment = Alignment.BottomCenter
                                ) {
                                    Card(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(56.dp),
                                        shape = RoundedCornerShape(4.dp),
                                        backgroundColor = Colors.purpleDark,
                                        elevation = 4.dp,
                                    ) {
                                        // The countdown card gets the remaining seconds and the
                                        // flags it needs to cancel deletion and leave edit mode.
                                        DeleteCountdown(
                                            countdownLeft,
                                            this@MainActivity,
                                            startDeleting,
                                            isListEditing
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the check form with an existing draft. New checks go through startChecks under the
     * "data" key instead.
     */
    internal fun editDraft(draft: Card) {
        val intent = Intent(this@MainActivity, CheckFormActivity::class.java)
        // The cast picks the Serializable overload of putExtra.
        intent.putExtra("draft", draft as Serializable)
        startActivity(intent)
    }

    /**
     * Disposing both the ticker and the pending deletion stops the delete, but the UI state flags
     * stay as they are.
     */
    internal fun cancelDeleteDrafts() {
        deleteDraftsCountdownDisposable?.dispose()
        deleteDraftsDisposable?.dispose()
    }

    /**
     * selected is the same list the screen holds, so clearing it when the delay ends also empties
     * the screen's selection. Timeline for the 5-second delay: edit mode ends and the card shows
     * at once, ticks bring the countdown from 5 down to 0, then the drafts go to the view model
     * and the list reloads. Cancelling before that disposes both chains and deletes nothing.
     */
    internal fun deleteDrafts(
        isEditMode: MutableState<Boolean>,
        selected: MutableList<Card>,
        isDeletingDrafts: MutableState<Boolean>,
        selectedDraftsAmount: MutableState<Int>,
        countdown: MutableState<Int>,
        progress: MutableState<Float>
    ) {
        isEditMode.value = false
        isDeletingDrafts.value = true

        // Ticks once a second until the countdown reaches zero
        deleteDraftsCountdownDisposable?.dispose()
        // The first tick fires a second later, after the deletion chain below has reset the
        // countdown to DRAFTS_DELETING_DELAY on subscribe, so ticks count down from 5. The just()
        // value is never read. repeatUntil checks the countdown after each tick, so the ticking
        // stops at zero.
        deleteDraftsCountdownDisposable = Single.just(countdown.value)
            .delay(1, TimeUnit.SECONDS)
            .repeatUntil { countdown.value == 0 }
            .subscribe {
                // Example: the countdown goes from 5 to 4 on the first tick and reaches 0 on the
                // fifth, which ends the repeat.
                countdown.value = countdown.value - 1
                // Fraction of the delay still left: 4 of 5 seconds gives 0.8, and 0 gives 0.
                progress.value = countdown.value.toFloat() / DRAFTS_DELETING_DELAY
            }

        // The drafts are only deleted once the delay has passed without cancellation
        deleteDraftsDisposable?.dispose()
        deleteDraftsDisposable = Single.just(selected)
            .delay(DRAFTS_DELETING_DELAY.toLong(), TimeUnit.SECONDS)
            .doOnSubscribe { countdown.value = DRAFTS_DELETING_DELAY }
            .subscribe(
                {
                    // The same list object is passed on and then cleared below.
                    viewModel.deleteDrafts(selected)

                    // Resets paging so that the refresh reloads the drafts list from the start.
                    offsetDrafts = 0
                    isDraftsListRefreshing.value = true
                    // Hides the countdown card.
                    isDeletingDrafts.value = false

                    selected.clear()
                    selectedDraftsAmount.value = 0
                },
                { it.printStackTrace() }
            )
    }

    /**
     * ACTION_DIAL opens the dialer with the support number filled in. The user places the call, so
     * no call permission is needed.
     */
    internal fun callSupport() {
        startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", getString(R.string.more_support_phone_number), null)
            )
        )
    }

    /**
     * Header with an avatar letter, the user's name and email and a profile edit button, above a
     * menu card of info screens and a red action button. It reads user.value, so it recomposes
     * whenever a new user is stored.
     */
    @Composable
    fun MoreScreen() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The Box stacks the letter centered over the 48dp tinted circle to form the
                // avatar.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
                ) {
                    // No content description because the circle is only a background for the
                    // letter.
                    Image(
                        imageVector = Icons.Filled.Circle,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        colorFilter = ColorFilter.tint(Colors.secondary)
                    )
                    // Avatar shows the first letter of the user's name
                    Text(
                        user.value.name?.take(1) ?: "П",
                        color = Color.White,
                        style = MaterialTheme.typography.h5
                    )
                }
                // weight(1f) gives this column all the width left over, which pushes the edit
                // button to the row's end even for short names.
                Column(Modifier.weight(1f)) {
                    // A null name shows as empty text, so the row keeps its shape.
                    Text(user.value.name ?: "", color = Colors.textPrimary, style = MaterialTheme.typography.h6)
                    Spacer(Modifier.height(4.dp))
                    // A null email also shows as empty text.
                    Text(user.value.email ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                }
                // Opens the profile screen for a result. An OK result loads the user again and
                // recomposes this header.
                IconButton(onClick = { editProfile() }) {
                    ComposableSingletonsMainActivityKt.`lambda-13`()
                }
            }
            Spacer(Modifier.height(16.dp))
            // Only the top corners are rounded, and the card fills the remaining height, so the
            // menu reads as a sheet rising from the bottom.
            Card(
                modifier = Modifier.fillMaxHeight(),
                shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
                elevation = 8.dp
            ) {
                Column(Modifier.fillMaxWidth()) {
                    Spacer(Modifier.height(8.dp))
                    // aboutClick and the other handlers are called during composition with the
                    // activity, and their result is passed as the click action. So they run again
                    // on every recomposition, not on tap.
                    MoreItem(R.drawable.ic_more_about, "О программе", aboutClick(this@MainActivity))
                    MoreDivider()
                    MoreItem(
                        R.drawable.ic_more_personal,
                        "Персональные данные",
                        personalDataClick(this@MainActivity)
                    )
                    MoreDivider()
                    MoreItem(
                        R.drawable.ic_more_rules,
                        "Инструкция пользователя",
                        userGuideClick(this@MainActivity)
                    )
                    MoreDivider()
                    MoreItem(R.drawable.ic_more_offer, "Оферта", offerClick(this@MainActivity))
                    MoreDivider()
                    MoreItem(
                        R.drawable.ic_more_support,
                        "Тех. поддержка",
                        supportClick(this@MainActivity)
                    )
                    MoreDivider()
                    // The red button follows the last divider and spans the full width.
                    TextButton(
                        onClick = redButtonClick(this@MainActivity),
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 8.dp)
                            .fillMaxWidth(),
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = Colors.red
                        ),
                        content = ComposableSingletonsMainActivityKt.`lambda-14`
                    )
                }
            }
        }
    }

    /**
     * Each menu row is an icon and a title inside a full-width text button. The given action runs
     * on each tap.
     */
    @Composable
    fun MoreItem(@DrawableRes icon: Int, title: String, action: () -> Unit) {
        TextButton(
            onClick = { action() },
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(
                contentColor = Colors.textPrimary
            ),
            content = {
                Icon(painter = painterResource(icon), contentDescription = null)
                Text(title)
            }
        )
    }

    @Composable
    fun MoreDivider() {
        // The 60dp start padding leaves the divider line clear of the icon column.
        Spacer(
            Modifier
                .padding(
                    start = 60.dp,
                    end = 0.dp
                )
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    Colors.background
                )
        )
    }

    /**
     * Logs the analytics event with the current user's bundle before launching.
     */
    private fun editProfile() {
        AnalyticsUtil.logEvent("menu_profile", user.value.toAnalyticsBundle())
        val intent = Intent(this, ProfileActivity::class.java)
        // The current user is passed under the key "user"; ProfileActivity must read the same key.
        intent.putExtra("user", user.value)
        // Launched for a result rather than with startActivity, so this screen can receive the
        // edited profile back.
        profileResultLauncher.launch(intent)
    }

    /**
     * Opens the info screen on its about page.
     */
    internal fun showAbout() {
        val intent = Intent(this, InfoActivity::class.java)
        // InfoActivity reads "type" to pick which page to show; the four show functions differ
        // only in this value.
        intent.putExtra("type", InfoActivity.Type.ABOUT)
        startActivity(intent)
    }

    /**
     * Opens the info screen on its policy page.
     */
    internal fun showPolicy() {
        val intent = Intent(this, InfoActivity::class.java)
        intent.putExtra("type", InfoActivity.Type.POLICY)
        startActivity(intent)
    }

    /**
     * Opens the info screen on its offer page.
     */
    internal fun showOffer() {
        val intent = Intent(this, InfoActivity::class.java)
        intent.putExtra("type", InfoActivity.Type.OFFER)
        startActivity(intent)
    }

    /**
     * Opens the info screen on its support page.
     */
    internal fun showSupport() {
        val intent = Intent(this, InfoActivity::class.java)
        intent.putExtra("type", InfoActivity.Type.SUPPORT)
        startActivity(intent)
    }

    /**
     * Opens the user instruction screen. It needs no extras.
     */
    internal fun showInstructions() {
        startActivity(Intent(this, UserInstructionActivity::class.java))
    }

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
        // TopEnd alignment places the close button, drawn last, in the top end corner over the
        // content.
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
                    // The full-report action. It does nothing without an active report.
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
                    // The edit action, which opens the folders screen for the active report.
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
                    // The share action, which starts the PDF export of the active report.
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
                    // Shown on every section other than reports.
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
}
