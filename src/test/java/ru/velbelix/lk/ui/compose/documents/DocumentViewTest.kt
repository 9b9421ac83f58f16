package ru.velbelix.lk.ui.compose.documents

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestReports
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.ui.compose.reports.ReportDataActivity
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class DocumentViewTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            StubServer.PORT
        }
    }

    @After
    fun tearDown() {
        server?.close()
        Toothpick.reset()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Opens a report's details and taps the document [name] there; [before] runs before the tap. */
    private fun openDocument(name: String, before: (String) -> Unit = {}): ActivityScenario<DocumentViewActivity> {
        server = StubServer("--check-seconds", "0.2")
        TestSession.signIn()
        val report = TestReports.person()
        TestReports.upload(report.id!!, "PermissionToPersonalData", "%PDF-1.4\n%%EOF\n".toByteArray(), "application/pdf")
        val details = ActivityScenario.launch<ReportDataActivity>(
            Intent(ApplicationProvider.getApplicationContext(), ReportDataActivity::class.java).putExtra("report", report))
        waitForText(name)
        before(report.id!!)
        compose.onNodeWithText(name).performClick()
        var next: Intent? = null
        details.onActivity { next = shadowOf(it).nextStartedActivity }
        assertEquals(DocumentViewActivity::class.java.name, next!!.component!!.className)
        return ActivityScenario.launch(next)
    }

    private fun imageOf(view: View): ImageView? = when (view) {
        is ImageView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { imageOf(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun openingThePassportPhotoShowsTheImage() {
        val document = openDocument("Паспорт, главный разворот")
        compose.waitUntil(10_000) {
            var drawn = false
            document.onActivity { drawn = imageOf(it.window.decorView)?.drawable != null }
            drawn
        }
    }

    @Test
    fun aPdfOpensInTheChooserThroughTheAppsFileProvider() {
        val document = openDocument("Согласие на обработку персональных данных")
        var chooser: Intent? = null
        compose.waitUntil(10_000) {
            document.onActivity { chooser = shadowOf(it).nextStartedActivity }
            chooser != null
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val view = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(view.data.toString(), view.data.toString().matches(Regex("content://ru.velbelix.lk.provider/cache/file_.+\\.pdf")))
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Test
    fun aFailedDownloadShowsTheRetryScreen() {
        openDocument("Паспорт, главный разворот") { server!!.close() }
        waitForText("Нет соединения")
    }
}
