/*
 * Checks that a folder created from a report's details is saved with the colour chosen in the
 * picker, and that the details then show that colour. The details activity starts the folder
 * screen for a result; the test launches that recorded intent, drives the create dialog and reads
 * the folder back from the server. It then delivers a result to the details by hand.
 */
package ru.velbelix.lk.ui.compose.reports

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.skydoves.colorpickerview.ColorPickerView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestReports
import ru.velbelix.lk.TestSession
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class FoldersTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            StubServer.PORT
        }

        /**
         * 0xFF00FF00 does not fit in an Int, so Kotlin types the literal as Long, and toInt keeps
         * its low 32 bits as the Int colour that the picker and Color take.
         */
        const val GREEN = 0xFF00FF00.toInt()
    }

    @After
    fun tearDown() {
        server?.close()
        Toothpick.reset()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The picker is a classic View rather than a Compose node, so it is found by a depth-first
     * walk of the view tree; the first match in child order wins, and null means there is none.
     */
    private fun pickerOf(view: View): ColorPickerView? = when (view) {
        is ColorPickerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { pickerOf(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aNewFolderArendaWithAColourTakesTheReportAndTheDetailsShowItsColour() {
        server = StubServer("--check-seconds", "0.2")
        TestSession.signIn()
        val report = TestReports.person()
        TestReports.awaitReady(report.id!!)
        val details = ActivityScenario.launch<ReportDataActivity>(
            Intent(ApplicationProvider.getApplicationContext(), ReportDataActivity::class.java).putExtra("report", report))
        waitForText("Действительность паспорта")
        // The toolbar: back, folder, share
        compose.onAllNodes(hasClickAction())[1].performClick()
        var intent: Intent? = null
        // onActivity runs its block before returning, so intent is already set when the folder
        // screen is launched with it.
        details.onActivity { intent = shadowOf(it).nextStartedActivityForResult.intent }
        val folders = ActivityScenario.launch<FoldersActivity>(intent)

        waitForText("Создать папку")
        compose.onNodeWithText("Создать папку").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Аренда")
        compose.onNodeWithText("ВЫБРАТЬ ЦВЕТ").performClick()
        compose.waitForIdle()
        // What a touch on the palette does: the colour under the finger, at the slider's full brightness
        folders.onActivity { pickerOf(it.window.decorView)!!.apply { pureColor = GREEN; fireColorListener(GREEN, true) } }
        waitForText("#00ff00")
        compose.onNodeWithText("Выбрать цвет").performClick()
        compose.onNodeWithText("Создать").performClick()
        // The folder screen finishing marks the end of the create step; only after that is the
        // server read.
        compose.waitUntil(10_000) {
            var done = false
            folders.onActivity { done = it.isFinishing }
            done
        }

        val saved = JSONObject(TestReports.call("GET", "/api/v1/user/group/rootcontent")).getJSONArray("data")
        // single throws unless exactly one entry in the root content is named Аренда.
        val arenda = (0 until saved.length()).map { saved.getJSONObject(it) }.single { it.getString("name") == "Аренда" }
        assertEquals("#00ff00", arenda.getString("color"))
        // Even with RESULT_CANCELED and no data, the test expects the details to pick up the
        // folder's colour.
        details.onActivity { shadowOf(it).receiveResult(intent, Activity.RESULT_CANCELED, null) }
        compose.waitUntil(10_000) {
            var color: Color? = null
            details.onActivity { color = it.folderColor.value }
            color == Color(GREEN)
        }
    }
}
