/*
 * Shows a car report from a URL that the presenter supplies, in two WebViews: a visible one for
 * reading and a hidden desktop-mode one that is printed to a PDF and opened in another app.
 * Requests to the report's host are sent again through OkHttp with authorization headers from the
 * presenter, and requests to other hosts load normally. The presenter drives the progress, error
 * and report states through the view interface, and errors show as a Compose no-internet card. The
 * fragment's arguments must hold a CarReportSourceWrapper, which is read both for the DI module
 * and for the share-mode decisions.
 */
package ru.velbelix.lk.ui.car.detail.report

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf

import java.io.File

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import okhttp3.OkHttpClient

import ru.velbelix.lk.App
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentCarDetailReportBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.presentation.car.detail.report.CarDetailReportPresenter
import ru.velbelix.lk.presentation.car.detail.report.CarDetailReportView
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

class CarDetailReportFragment : BaseFragment(R.layout.fragment_car_detail_report), CarDetailReportView {

    /**
     * Filled in by the presenters binder, which obtains the instance from providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: CarDetailReportPresenter

    private val binding by viewBinding(FragmentCarDetailReportBinding::bind)

    private val errorBinding by viewBinding(ViewErrorBinding::bind)

    /**
     * Stays null until showReport runs, and while it is null isReportHost is false, so every
     * request loads through the WebView's default path.
     */
    private var reportHost: String? = null

    /**
     * Binds the wrapper from the arguments into the scope so the presenter resolved in
     * providePresenter can inject it. It throws if the argument is missing.
     */
    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                bind(CarReportSourceWrapper::class.java)
                    .toInstance(getReportSourceWrapper())
            }
        })
    }

    @ProvidePresenter
    fun providePresenter(): CarDetailReportPresenter {
        // Relies on installModules having already bound CarReportSourceWrapper in this scope.
        return scope.getInstance(CarDetailReportPresenter::class.java)
    }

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
        // The download button stays hidden until the PDF WebView's onPageFinished shows it.
        binding.buttonDownload.gone()
        // The error overlay. Its retry asks the presenter to reload and hides the overlay at once,
        // before any new result arrives.
        binding.composeView.setContent {
            Box(
                modifier = Modifier
                    .background(Colors.background)
            ) {
                Box(
                    modifier = Modifier
                        .padding(top = 88.dp, bottom = 32.dp)
                ) {
                    Card(
                        modifier = Modifier.fillMaxHeight(),
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        elevation = 8.dp,
                    ) {
                        NoInternetScreen {
                            presenter.onRetryLoadClicked()
                            binding.composeView.gone()
                        }
                    }
                }
            }
        }

        // In share mode the reading view keeps its layout space but stays unseen, and download
        // progress shows from the start, because the PDF view's onPageFinished starts
        // downloadDocument on its own.
        if (getReportSourceWrapper().share) {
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

    override fun showError(isVisible: Boolean) {
        if (isVisible) {
            binding.composeView.visible()
            // Hides download so that a failed load cannot be printed.
            binding.buttonDownload.gone()
        } else {
            binding.composeView.gone()
        }
    }

    override fun showReport(url: String) {
        reportHost = Uri.parse(url).host
        binding.webViewPDF.loadUrl("$url?forceDesktop=true&sso=keycloak")
        binding.webView.loadUrl("$url?sso=keycloak")
    }

    override fun showMessage(message: String) {
        // The message is shown only through a parent fragment; with no parent nothing appears.
        parentFragment?.also {
            it.showSnackMessage(message)
        }
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun initWebView() {
        // Read once from the visible WebView and sent on its intercepted requests, so the server
        // sees the WebView's own user agent. The PDF view's requests do not set it.
        val userAgent = binding.webView.settings.userAgentString
        binding.webView.webViewClient = object : WebViewClient() {

            // WebView calls this off the main thread, which is why the blocking execute() below is
            // allowed. Only report-host requests are replayed, with no request body. A method that
            // OkHttp requires a body for throws, and, like any other failure, falls back to
            // default loading.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // Собираем дополнительные данные
                val uri = request?.url?.toString() ?: return super.shouldInterceptRequest(view, request)
                if (!isReportHost(request)) return super.shouldInterceptRequest(view, request)
                return try {
                    // Узнаем, какой тип подключения использовать
                    val client: OkHttpClient = if (App.isStageOrPreprod()) {
                        (activity as ApplicationActivity).pinnedOkHttpClient
                    } else {
                        OkHttpClient.Builder()
                            .build()
                    }

                    // Готовим запрос
                    val builder: okhttp3.Request.Builder = okhttp3.Request.Builder()
                        .url(uri)
                        .method(request.method, null)
                        .addHeader("Authorization", "Basic ${presenter.getAuthToken()}")
                        .addHeader("Authorization-Type", "keycloak")
                        .addHeader("elk-front-uid", "android")
                        .addHeader("User-Agent", userAgent)

                    // Запрос на получение данных
                    val response: okhttp3.Response = client.newCall(builder.build())
                        .execute()

                    // Возвращаем ответ для WebView
                    WebResourceResponse(
                        null,
                        response.header("content-encoding", "utf-8"),
                        response.body?.byteStream()
                    )
                } catch (exception: Exception) {
                    super.shouldInterceptRequest(view, request)
                }
            }

            // On stage or preprod, certificate errors are accepted. Elsewhere the default handling
            // applies, which cancels the load.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                if (App.isStageOrPreprod()) {
                    handler?.proceed()
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Callbacks can arrive after the fragment is detached, when the binding must not
                // be touched.
                if (isAdded) {
                    binding.viewProgress.gone()
                    binding.webView.visible()
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a failure of the page itself shows the error overlay; failed subresources
                // are ignored.
                if (request?.isForMainFrame == true) {
                    binding.composeView.visible()
                }
            }
        }
        binding.webView.settings.setSupportMultipleWindows(true)
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = WebChromeClient()

        // This works like the reading view's client except that no User-Agent header is added. Its
        // page finish enables printing instead of revealing the view.
        binding.webViewPDF.webViewClient = object : WebViewClient() {

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // Собираем дополнительные данные
                val uri = request?.url?.toString() ?: return super.shouldInterceptRequest(view, request)
                if (!isReportHost(request)) return super.shouldInterceptRequest(view, request)
                return try {
                    // Узнаем, какой тип подключения использовать
                    val client: OkHttpClient = if (App.isStageOrPreprod()) {
                        (activity as ApplicationActivity).pinnedOkHttpClient
                    } else {
                        OkHttpClient.Builder()
                            .build()
                    }

                    // Готовим запрос
                    val builder: okhttp3.Request.Builder = okhttp3.Request.Builder()
                        .url(uri)
                        .method(request.method, null)
                        .addHeader("Authorization", "Basic ${presenter.getAuthToken()}")
                        .addHeader("Authorization-Type", "keycloak")
                        .addHeader("elk-front-uid", "android")

                    // Запрос на получение данных
                    val response: okhttp3.Response = client.newCall(builder.build())
                        .execute()

                    // Возвращаем ответ для WebView
                    WebResourceResponse(
                        null,
                        response.header("content-encoding", "utf-8"),
                        response.body?.byteStream()
                    )
                } catch (exception: Exception) {
                    super.shouldInterceptRequest(view, request)
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                if (App.isStageOrPreprod()) {
                    handler?.proceed()
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (isAdded) {
                    binding.buttonDownload.visible()
                    // In share mode the PDF is made as soon as the printable page has loaded.
                    if (getReportSourceWrapper().share) {
                        downloadDocument()
                    }
                }
            }
        }
        binding.webViewPDF.settings.setSupportMultipleWindows(true)
        binding.webViewPDF.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webViewPDF.settings.javaScriptEnabled = true
        binding.webViewPDF.webChromeClient = WebChromeClient()
    }

    /**
     * Печать отчёта в PDF через [PdfPrint] и открытие полученного файла
     * */
    @Suppress("DEPRECATION")
    private fun downloadDocument() {
        // Swaps the button for progress and prints the PDF WebView to an A4 file at 600 dpi with
        // no margins. The callback then restores the button and offers apps that can view the
        // file.
        AnalyticsUtil.logEvent("report_share_mob")
        binding.buttonDownload.gone()
        binding.viewDownloadProgress.visible()
        val jobName: String = getString(R.string.app_name) + " Document"
        val printAttributes: PrintAttributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
        // PdfPrint receives the directory and the name separately, and the callback builds the
        // same "$path/$fileName" to find the output.
        val path: String = requireContext().filesDir.path
        val file: File = File(path)
        // The name holds the current millisecond time, so each call writes a new file; nothing
        // here deletes older ones.
        val fileName = "report_${System.currentTimeMillis()}.pdf"
        val callback: () -> Unit = callback@{
            // The print can finish after the view is destroyed, and then the binding and context
            // calls below would fail.
            if (!isAdded || view == null) return@callback
            binding.viewDownloadProgress.gone()
            binding.buttonDownload.visible()
            val intent: Intent = Intent(Intent.ACTION_VIEW)
            // getUriForFile throws unless this authority is a configured FileProvider whose paths
            // cover filesDir.
            intent.data = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().applicationContext.packageName}.provider",
                File("$path/$fileName")
            )
            // Lets the chosen viewer read the content URI without any storage permission.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.individual_detail_report_select_app_for_view_pdf)
                )
            )
        }
        PdfPrint(printAttributes, callback)
            .print(
                binding.webViewPDF.createPrintDocumentAdapter(jobName),
                file,
                fileName
            )
    }

    private fun isReportHost(request: WebResourceRequest): Boolean {
        // A request with no host never matches. A null reportHost never matches either, because
        // equals(null) is false.
        val host = request.url?.host ?: return false
        return host.equals(reportHost, ignoreCase = true)
    }

    /**
     * Геттер аргумента [CarReportSourceWrapper]
     * */
    private fun getReportSourceWrapper(): CarReportSourceWrapper {
        // Throws when the argument is missing or not a CarReportSourceWrapper, so the fragment
        // must be created through getInstance.
        return (arguments?.getSerializable(ARG_REPORT_SOURCE_WRAPPER) as? CarReportSourceWrapper)
            ?: throw IllegalArgumentException("Report source wrapper not found")
    }

    companion object {

        /**
         * Ключ аргумента [CarReportSourceWrapper]
         * */
        private const val ARG_REPORT_SOURCE_WRAPPER: String = "reportSourceWrapper"

        /**
         * Создание фрагмента
         *
         * @return [CarDetailReportFragment]
         * */
        fun getInstance(
            reportSourceWrapper: CarReportSourceWrapper
        ): CarDetailReportFragment =
            CarDetailReportFragment().apply {
                // The wrapper travels as a Serializable in the bundle and is read back with
                // getSerializable.
                arguments = bundleOf(
                    ARG_REPORT_SOURCE_WRAPPER to reportSourceWrapper
                )
            }
    }
}
