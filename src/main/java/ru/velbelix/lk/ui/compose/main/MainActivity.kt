package ru.velbelix.lk.ui.compose.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.Subscription
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.velbelix.lk.App
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.ViewModelFactory
import timber.log.Timber
import toothpick.Toothpick

class MainActivity : BaseActivity() {

    companion object {

        val DRAFTS_DELETING_DELAY = 5
        val filters: MutableList<SearchFilter> = ArrayList()

        fun setActiveFilters(filters: List<SearchFilter>) {
            this.filters.clear()
            this.filters.addAll(filters)
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: MainViewModel

    lateinit var bottomSheetState: ModalBottomSheetState

    private var snackbar = mutableStateOf(false)
    private var snackbarReportNotReady = mutableStateOf(false)
    val user: MutableState<User> = mutableStateOf(User.NULL)
    var internetErrorCallback: (() -> Unit)? = null
    val reportsTabIndex: MutableState<Int> = mutableStateOf(0)
    val navigationIndex: MutableState<Int> = mutableStateOf(0)
    val featuresData = mutableStateOf<ArrayList<FeatureType>>(arrayListOf())
    var activeReport: MutableState<Card?> = mutableStateOf(null)
    val articles: MutableState<ArrayList<Article>?> = mutableStateOf(null)
    val reports: MutableState<ArrayList<Card>?> = mutableStateOf(null)
    var offsetReports: Int? = 0
    val isReportListRefreshing = mutableStateOf(false)
    var query: MutableState<String?> = mutableStateOf(null)
    var isFiltered: MutableState<Boolean> = mutableStateOf(false)
    val drafts: MutableState<ArrayList<Card>?> = mutableStateOf(null)
    var offsetDrafts: Int? = 0
    var isDownloadingReport = false
    var isShowingReport = false
    var isShowingFiltersReport = false
    val isDraftsListRefreshing = mutableStateOf(false)
    val isInternetError = mutableStateOf(false)
    var date: Calendar = Calendar.getInstance()
    var dateFormatMonth: SimpleDateFormat = SimpleDateFormat("MMMM")
    var disposable: Disposable? = null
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
    private var centrifugeClient: Client? = null
    private var centrifugeSubscription: Subscription? = null
    private var centrifugeDisposable: Disposable? = null
    private var centrifugeConnectionHandler: CentrifugeConnectionHandler? = null
    private var hasCentrifugeError = false
    private var lastBackPressed: Long = 0
    private var progress: View? = null
    private var composeView: ComposeView? = null
    private var webView: WebView? = null
    lateinit var coroutineScope: CoroutineScope

    // Отправка пользователя в профиль
    private var profileResultLauncher: ActivityResultLauncher<Intent>
    // Внешний запрос поиска
    private var searchQueryLauncher: ActivityResultLauncher<Intent>
    // Настройка параметров поиска и фильтрации
    private var filtersLauncher: ActivityResultLauncher<Intent>

    init {
        // Отправка пользователя в профиль
        profileResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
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
                if (result.resultCode == Activity.RESULT_OK) {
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
                    isFiltered.value = filters.isNotEmpty()
                    onFilterChanged()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel = viewModelFactory.create(MainViewModel::class.java)
        progress = findViewById(R.id.progress)
        composeView = findViewById(R.id.composeView)
        composeView?.setContent { AppMainScreen() }
        webView = findViewById(R.id.webView)
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                request?.url?.toString()?.let { url ->
                    return try {
                        val client = if (App.isStageOrPreprod()) getPinnedOkHttpClient() else OkHttpClient.Builder().build()
                        val newRequest = Request.Builder()
                            .url(url)
                            .method(request.method, null)
                            .addHeader("Authorization", "Basic ${viewModel.getAuthToken()}")
                            .addHeader("Authorization-Type", "keycloak")
                            .addHeader("elk-front-uid", "android")
                            .build()
                        val response = client.newCall(newRequest).execute()
                        WebResourceResponse(null, response.header("content-encoding", "utf-8"), response.body?.byteStream())
                    } catch (e: Exception) {
                        super.shouldInterceptRequest(view, request)
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                this@MainActivity.downloadDocument(view)
            }
        }

        // centrifuge
        centrifugeConnectionHandler = CentrifugeConnectionHandler({ getCentrifugeCredentials() })
        getCentrifugeCredentials()
        subscribeToCentrifugeUpdates()

        // данные по профилю
        if (user.value == User.NULL) {
            userDataDisposable?.dispose()
            userDataDisposable = viewModel.getUserData(false).subscribe { user ->
                this@MainActivity.user.value = user
            }
        }
    }

    override fun onResume() {
        super.onResume()

        try {
            getCentrifugeCredentials()
        } catch (e: Exception) {
            Timber.e(e)
        }

        isShowingReport = false
        isShowingFiltersReport = false

        // обновляем текущую дату
        date.time = Date()
    }

    override fun onPause() {
        super.onPause()

        if (navigationIndex.value == 1 && !isFinishing && !isShowingReport && !isDownloadingReport && !isShowingFiltersReport) {
            // при возврате в приложение обновить информацию по отчёту
            isReportListRefreshing.value = true
        }

        if (!isShowingReport) {
            try {
                centrifugeClient?.disconnect()
                centrifugeDisposable?.dispose()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onDestroy() {
        filters.clear()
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



}
