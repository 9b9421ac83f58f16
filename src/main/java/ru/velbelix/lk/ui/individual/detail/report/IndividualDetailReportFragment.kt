/*
 * Shows an individual report in two WebViews loaded from the same URL: a visible one for reading,
 * and a desktop-mode one whose content is printed to a PDF for sharing. The presenter drives the
 * screen through the view callbacks. showReport records the report host and starts both loads,
 * while showProgress and showError toggle overlays. Both WebView clients send requests for the
 * report host through OkHttp to add authorization headers, so reportHost must be set before pages
 * load. In share mode the PDF view's page-finished callback starts the download without a tap. The
 * download writes the file to internal storage and opens it through an app chooser.
 */
package ru.velbelix.lk.ui.individual.detail.report

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.print.PdfPrint
import android.print.PrintAttributes
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf

import java.io.File

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import okhttp3.OkHttpClient
import okhttp3.Request

import ru.velbelix.lk.App
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualDetailReportBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.presentation.individual.detail.report.IndividualDetailReportPresenter
import ru.velbelix.lk.presentation.individual.detail.report.IndividualDetailReportView
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.main.NoInternetScreen
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible

import toothpick.Scope
import toothpick.config.Module

class IndividualDetailReportFragment : BaseFragment(
    R.layout.fragment_individual_detail_report
), IndividualDetailReportView {

    companion object {
        private const val ARG_REPORT_SOURCE_WRAPPER = "reportSourceWrapper"

        /**
         * Stores the wrapper in the arguments bundle, so it is kept when the fragment is
         * recreated. It is read back through individualReportSourceWrapper.
         */
        fun getInstance(individualReportSourceWrapper: IndividualReportSourceWrapper) =
            IndividualDetailReportFragment().apply {
                arguments = bundleOf(
                    ARG_REPORT_SOURCE_WRAPPER to individualReportSourceWrapper
                )
            }
    }

    /**
     * Re-reads the arguments on every access. It throws IllegalArgumentException when the fragment
     * was made without getInstance or when the stored value is not an
     * IndividualReportSourceWrapper.
     */
    private val individualReportSourceWrapper: IndividualReportSourceWrapper
        get() = (arguments?.getSerializable(ARG_REPORT_SOURCE_WRAPPER)
                as? IndividualReportSourceWrapper)
            ?: throw IllegalArgumentException("Report source wrapper not found")

    /**
     * Binds the wrapper into this fragment's scope so the presenter resolved in providePresenter
     * can receive it. The arguments must already be set when the scope is installed.
     */
    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                bind(IndividualReportSourceWrapper::class.java).toInstance(individualReportSourceWrapper)
            }
        })
    }

    @InjectPresenter
    lateinit var presenter: IndividualDetailReportPresenter

    /**
     * Moxy calls this to create the presenter, which is resolved from the scope filled in
     * installModules.
     */
    @ProvidePresenter
    fun providePresenter(): IndividualDetailReportPresenter {
        return scope.getInstance(IndividualDetailReportPresenter::class.java)
    }

    /**
     * Written on the main thread in showReport and read in shouldInterceptRequest, which WebView
     * calls on a background thread, hence volatile. It stays null until the first report arrives,
     * so no request is intercepted before then.
     */
    @Volatile
    private var reportHost: String? = null

    private val binding by viewBinding(FragmentIndividualDetailReportBinding::bind)
    private val errorBinding by viewBinding(ViewErrorBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
        binding.buttonBack.setOnClickListener {
            onBackPressed()
        }
        errorBinding.buttonErrorRetry.setOnClickListener {
            presenter.onRetryLoadClicked()
        }

        errorBinding.buttonSupport.setOnClickListener {
            presenter.goToSupport()
        }

        binding.buttonDownload.setOnClickListener {
            downloadDocument()
        }

        // Stays hidden until the PDF WebView finishes loading, when its onPageFinished shows the
        // button.
        binding.buttonDownload.gone()

        binding.composeView.setContent {
            Box(
                Modifier
                    .background(Colors.background),
                contentAlignment = Alignment.TopStart
            ) {
                Box(Modifier.padding(top = 88.dp, bottom = 32.dp)) {
                    Card(
                        modifier = Modifier.fillMaxHeight(),
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        ),
                        elevation = 8.dp
                    ) {
                        // Retry asks the presenter to reload and hides the overlay at once,
                        // without waiting for showError(false).
                        NoInternetScreen {
                            presenter.onRetryLoadClicked()
                            binding.composeView.gone()
                        }

                    }
                }
            }
        }

        // In share mode the readable view starts out invisible while still taking its layout
        // space, and the download spinner shows from the start. This is because the PDF view's
        // onPageFinished will call downloadDocument by itself. The readable view's own
        // onPageFinished still makes it visible later.
        if (individualReportSourceWrapper.share) {
            binding.webView.visibility = View.INVISIBLE
            binding.viewDownloadProgress.visible()
        }
    }

    override fun showProgress(isVisible: Boolean) {
        if (isVisible) {
            binding.viewProgress.visible()
        } else {
            binding.viewProgress.gone()
        }
    }

    /**
     * The download button is hidden together with the error. Hiding the error does not bring the
     * button back; only the PDF view's next onPageFinished or a finished download does.
     */
    override fun showError(isVisible: Boolean) {
        if (isVisible) {
            binding.composeView.visible()
            binding.buttonDownload.gone()
        } else {
            binding.composeView.gone()
        }
    }

    /**
     * Example: for a URL U with host h, reportHost becomes h, the PDF view loads
     * U?forceDesktop=true&sso=keycloak, and the readable view loads U?sso=keycloak. The host is
     * set first so that the interceptors already match when the loads start.
     */
    override fun showReport(url: String) {
        reportHost = Uri.parse(url).host

        binding.webViewPDF.loadUrl("$url?forceDesktop=true&sso=keycloak")
        binding.webView.loadUrl("$url?sso=keycloak")
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    private fun initWebView() {

        val userAgent = binding.webView.settings.userAgentString
        binding.webView.webViewClient = object : WebViewClient() {
            // Loads every request through OkHttp so the auth headers are attached
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // A request with no URL is left to WebView's default loading.
                val url = request?.url?.toString() ?: return super.shouldInterceptRequest(
                    view,
                    request
                )
                // Only the report's own host gets the auth headers; other hosts load as usual.
                if (request.url.host?.equals(reportHost, ignoreCase = true) != true)
                    // Example: request host Reports.Host matches reportHost reports.host because
                    // case is ignored. A null request host or a null reportHost gives a result
                    // that is not true, so the request falls through here.
                    return super.shouldInterceptRequest(view, request)

                return try {
                    // On stage or preprod builds this uses the activity's pinnedOkHttpClient,
                    // which requires the fragment to be attached to an ApplicationActivity.
                    // Otherwise a default client is built for each intercepted request.
                    val okHttpClient: OkHttpClient = if (App.isStageOrPreprod()) {
                        (activity as ApplicationActivity).pinnedOkHttpClient
                    } else {
                        OkHttpClient.Builder().build()
                    }

                    // The call runs synchronously on WebView's loading thread and is sent with no
                    // body. The Basic token is fetched from the presenter at call time, and this
                    // view also forwards its own WebView user agent.
                    val response = okHttpClient.newCall(
                        Request.Builder()
                            .url(url)
                            .method(request.method, null)
                            .addHeader("Authorization", "Basic ${presenter.getAuthToken()}")
                            .addHeader("Authorization-Type", "keycloak")
                            .addHeader("elk-front-uid", "android")
                            .addHeader("User-Agent", userAgent)
                            .build()
                    ).execute()
                    // The MIME type is left null and WebView reads the body stream. The response
                    // status and other headers are not passed on.
                    WebResourceResponse(
                        null,
                        response.header("content-encoding", "utf-8"),
                        response.body?.byteStream()
                    )
                } catch (e: Exception) {
                    // Any exception, including one from the activity cast or the network call,
                    // falls back to WebView's own loading without the auth headers.
                    super.shouldInterceptRequest(view, request)
                }

            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                if (App.isStageOrPreprod()) {
                    handler?.proceed()
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // WebView callbacks can arrive after the fragment is detached, so this returns
                // before touching the binding.
                if (!isAdded) return
                binding.viewProgress.gone()
                binding.webView.visible()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only main-frame failures show the error overlay; failed subresources such as
                // images are ignored.
                if (request?.isForMainFrame == true) {
                    binding.composeView.visible()
                }
            }
        }

        // Multiple-window support together with automatic window opening makes window.open calls
        // and new-window links reach onCreateWindow below.
        binding.webView.settings.setSupportMultipleWindows(true)

        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // The target URL comes from the hit test of the last touched element, so with no
                // link there nothing opens. Returning false means no new WebView is created, and
                // the link opens only in the app that handles ACTION_VIEW.
                val newUrl: String? = view.hitTestResult.extra ?: return false
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(newUrl))
                view.context.startActivity(browserIntent)
                return false
            }
        }

        // Uses the same host-limited interception as the readable view but without the User-Agent
        // header. This view's loaded page is what downloadDocument prints.
        binding.webViewPDF.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                val url = request?.url?.toString() ?: return super.shouldInterceptRequest(
                    view,
                    request
                )
                // Only the report's own host gets the auth headers; other hosts load as usual.
                if (request.url.host?.equals(reportHost, ignoreCase = true) != true)
                    return super.shouldInterceptRequest(view, request)

                return try {
                    val okHttpClient: OkHttpClient = if (App.isStageOrPreprod()) {
                       ( activity as ApplicationActivity).pinnedOkHttpClient
                    } else {
                        OkHttpClient.Builder().build()
                    }

                    val response = okHttpClient.newCall(
                        Request.Builder()
                            .url(url)
                            .method(request.method, null)
                            .addHeader("Authorization", "Basic ${presenter.getAuthToken()}")
                            .addHeader("Authorization-Type", "keycloak")
                            .addHeader("elk-front-uid", "android")
                            .build()
                    ).execute()
                    WebResourceResponse(
                        null,
                        response.header("content-encoding", "utf-8"),
                        response.body?.byteStream()
                    )
                } catch (e: Exception) {
                    super.shouldInterceptRequest(view, request)
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                if (App.isStageOrPreprod()) {
                    handler?.proceed()
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!isAdded) return
                // The download button appears only once the printable page has loaded. In share
                // mode the download then starts immediately.
                binding.buttonDownload.visible()

                if (individualReportSourceWrapper.share) {
                    downloadDocument()
                }
            }
        }
        binding.webViewPDF.settings.setSupportMultipleWindows(true)

        binding.webViewPDF.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webViewPDF.settings.javaScriptEnabled = true
        binding.webViewPDF.webChromeClient = WebChromeClient()
    }

    /**
     * Prints the PDF WebView's current page to an A4 PDF at 600 by 600 dpi with no margins. The
     * file is named report_<current millis>.pdf in the app's internal files directory and is then
     * offered to a viewer through a chooser.
     */
    private fun downloadDocument() {
        AnalyticsUtil.logEvent("report_share_mob")

        // The button is swapped for the spinner while printing, and the completion callback swaps
        // them back.
        binding.buttonDownload.gone()
        binding.viewDownloadProgress.visible()

        val jobName = "${getString(R.string.app_name)} Document"
        val printAttributes = PrintAttributes.Builder().apply {
            setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            setMinMargins(PrintAttributes.Margins.NO_MARGINS)
        }.build()

        val filePath = requireContext().filesDir.path
        val externalSaveDir = File(filePath)
        val fileName = "report_${System.currentTimeMillis()}.pdf"

        PdfPrint(printAttributes) {
            // The callback may run after the fragment's view is gone; in that case it does
            // nothing.
            if (!isAdded || view == null) return@PdfPrint
            binding.viewDownloadProgress.gone()
            binding.buttonDownload.visible()
            val aFile = File("$filePath/$fileName")
            val intent = Intent(Intent.ACTION_VIEW)
            // FileProvider turns the internal file into a content URI under the authority <package
            // name>.provider, which must be declared for FileProvider with a path covering
            // filesDir. The read grant lets the chosen app open the URI.
            val pdfURI = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().applicationContext.packageName}.provider",
                aFile
            )

            intent.data = pdfURI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.individual_detail_report_select_app_for_view_pdf)
                )
            )
        }.print(
            binding.webViewPDF.createPrintDocumentAdapter(jobName),
            externalSaveDir,
            fileName
        )

    }
}
