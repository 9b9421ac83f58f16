package ru.velbelix.lk.ui.compose.reports

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.FileOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowToast
import ru.velbelix.lk.App
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestReports
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.entity.client.Card
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class ReportDataTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            StubServer.PORT
        }

        const val SUMMARY = "Паспорт действителен - Серия 4510 номер 123456"
    }

    @After
    fun tearDown() {
        server?.close()
        Toothpick.reset()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** A signed-in session with one person report, its checks finished unless [checkSeconds] is long. */
    private fun report(checkSeconds: String = "0.2"): Card {
        server = StubServer("--check-seconds", checkSeconds)
        TestSession.signIn()
        return TestReports.person().also { if (checkSeconds == "0.2") TestReports.awaitReady(it.id!!) }
    }

    /** Opens the details as the reports list does. */
    private fun open(report: Card): ActivityScenario<ReportDataActivity> = ActivityScenario.launch(
        Intent(ApplicationProvider.getApplicationContext(), ReportDataActivity::class.java).putExtra("report", report))

    /** The first button after the node with [text] (the copy button beside a value). */
    private fun clickButtonAfter(text: String) {
        val parent = compose.onNodeWithText(text).fetchSemanticsNode().parent!!
        parent.children
            .dropWhile { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() != text }
            .first { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        compose.waitForIdle()
    }

    @Test
    fun openingAReportShowsItsBlocksAndDocuments() {
        open(report())
        waitForText("Иванов Иван 1985 г.р.")
        waitForText("Действительность паспорта")
        waitForText(SUMMARY)
        waitForText("Паспорт, главный разворот")
    }

    @Test
    fun copyingAValueShowsCopied() {
        open(report())
        waitForText(SUMMARY)
        clickButtonAfter(SUMMARY)
        assertEquals("Скопировано", ShadowToast.getTextOfLatestToast())
        val clipboard = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(SUMMARY, clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun aRunningReportShowsTheNotReadySnackbar() {
        val scenario = open(report(checkSeconds = "60"))
        waitForText("Проверка выполняется")
        compose.onNodeWithText("Полный отчет").performClick()
        waitForText("Отчет в процессе формирования, нажмите кнопку \"Полный отчет\" позднее")
        scenario.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
    }

    @Test
    fun aPullOrACardEventForThisReportReloadsIt() {
        val report = report()
        open(report)
        waitForText(SUMMARY)
        rename(report, "Петров")
        (App.appContext as App).cardSubject.onNext("another-card")
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Петров Иван 1985 г.р.").fetchSemanticsNodes().isEmpty())
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitForText("Петров Иван 1985 г.р.")
        rename(report, "Сидоров")
        (App.appContext as App).cardSubject.onNext(report.id!!)
        waitForText("Сидоров Иван 1985 г.р.")
    }

    private fun rename(report: Card, lastName: String) = TestReports.call("POST", "/api/v1/user/card/save",
        """{"uid":"${report.id}","query":{"last_name":"$lastName","first_name":"Иван","birth":"01.02.1985"}}""")

    @Test
    @Config(shadows = [PrintingWebView::class])
    fun sharingWritesThePdfOfTheReportPageAndOffersIt() {
        val report = report()
        val scenario = open(report)
        waitForText(SUMMARY)
        // The toolbar: back, folder, share
        compose.onAllNodes(hasClickAction())[2].performClick()
        var url: String? = null
        compose.waitUntil(10_000) {
            scenario.onActivity { url = shadowOf(it.findViewById<WebView>(R.id.webView)).lastLoadedUrl }
            url != null
        }
        assertEquals("http://127.0.0.1:${StubServer.PORT}/report/${report.id}?forceDesktop=true&sso=keycloak", url)
        scenario.onActivity { activity ->
            val webView = activity.findViewById<WebView>(R.id.webView)
            shadowOf(webView).webViewClient.onPageFinished(webView, url!!)
        }
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val pdf = activity.filesDir.listFiles()!!.single { it.name.matches(Regex("report_\\d+\\.pdf")) }
            // The page came through the app's client with the session's headers (without them the stand-in answers 401)
            assertTrue(pdf.readText().contains("Отчёт: Иванов Иван"))
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("content://ru.velbelix.lk.provider/files/${pdf.name}", view.data.toString())
        }
    }

    @Test
    fun aShareThatCannotGetTheReportShowsItsToast() {
        open(report())
        waitForText(SUMMARY)
        server!!.close()
        compose.onAllNodes(hasClickAction())[2].performClick()
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast() == "Ошибка получения отчета"
        }
    }
}

private fun get(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * Robolectric's WebView renders nothing and has no print adapter: this one stands in for the
 * renderer, laying out one page and writing the page it loaded (fetched through the app's
 * WebViewClient, as the WebView would) in place of its rendering.
 */
@Implements(WebView::class)
class PrintingWebView : ShadowWebView() {

    @RealObject
    private lateinit var webView: WebView

    @Implementation
    fun createPrintDocumentAdapter(name: String): PrintDocumentAdapter = object : PrintDocumentAdapter() {
        override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, signal: CancellationSignal?,
                              callback: LayoutResultCallback, extras: Bundle?) =
            callback.onLayoutFinished(PrintDocumentInfo.Builder(name).setPageCount(1).build(), true)

        override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor, signal: CancellationSignal?,
                             callback: WriteResultCallback) {
            val page = webViewClient.shouldInterceptRequest(webView, get(lastLoadedUrl))!!.data.readBytes()
            FileOutputStream(destination.fileDescriptor).write(page)
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        }
    }
}
