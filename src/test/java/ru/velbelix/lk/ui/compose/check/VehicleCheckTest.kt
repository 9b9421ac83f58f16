/*
 * Drives the vehicle check form under Robolectric against StubServer. Each test signs in, launches
 * CheckFormActivity with the vehicle registration check as its "data" extra, switches to the VIN
 * tab and types a VIN. It then waits on Compose text for a short report, a validation error or a
 * started activity. The compose rule is empty, so nodes are looked up in whatever activity
 * ActivityScenario launched. tearDown closes that scenario, then the server, then resets
 * Toothpick, so each test starts with fresh scopes.
 */
package ru.velbelix.lk.ui.compose.check

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.ui.compose.main.MainActivity
import toothpick.Toothpick

/** The vehicle check, its short report and the full report. */
@RunWith(RobolectricTestRunner::class)
class VehicleCheckTest {

    /**
     * createEmptyComposeRule sets no content of its own; it attaches to the activity the test
     * launches through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            // Reading PORT initialises the StubServer class once, before any test in the class
            // runs, so whatever that initialisation does is in place before the first launch.
            StubServer.PORT
        }

        /**
         * The one article handed to the form in every test, typed as a vehicle check.
         */
        private val REGISTRATION = Article().apply {
            uid = "vehicle-registration"; name = "Регистрационные данные ГИБДД"; entityType = EntityType.VEHICLE
        }
    }

    private var scenario: ActivityScenario<CheckFormActivity>? = null

    @After
    fun tearDown() {
        // The activity closes first and Toothpick is reset last, so no open screen is left holding
        // objects from a cleared scope.
        scenario?.close()
        server?.close()
        Toothpick.reset()
    }

    /** Signs in, opens the form as the checks tab does and types [vin] on the VIN tab. */
    private fun openWithVin(vin: String): ActivityScenario<CheckFormActivity> {
        // A new server per test, stored in the field so tearDown can close it even when the test
        // fails later.
        server = StubServer()
        TestSession.signIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), CheckFormActivity::class.java)
            .putExtra("data", arrayListOf(REGISTRATION))
        val scenario = ActivityScenario.launch<CheckFormActivity>(intent).also { scenario = it }
        // The plate label appearing shows the form has rendered before the VIN tab is tapped;
        // onFirst picks the tab when "VIN" shows up more than once.
        waitForText("Госномер")
        compose.onAllNodesWithText("VIN").onFirst().performClick()
        // After the tab switch exactly one editable node must exist, because onNode fails on zero
        // or several matches.
        compose.onNode(hasSetTextAction()).performTextInput(vin)
        return scenario
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun requestShortReport() = compose.onNodeWithText("Запросить краткий отчет").performClick()

    @Test
    fun shortReportOfAVinInTheRegisterShowsMakeAndModel() {
        openWithVin("XTAGFK330KY123456")
        requestShortReport()
        waitForText("LADA Vesta")
        compose.onNodeWithText("2019").assertExists()
    }

    @Test
    fun shortReportOfAnUnknownVinSaysNothingWasFound() {
        openWithVin("XTA00000000000000")
        requestShortReport()
        waitForText("не найдено данных о регистрации ТС")
    }

    @Test
    fun vinWithCyrillicLettersShowsTheFormsError() {
        // The Cyrillic letter trips the form's own input check, so no report is requested.
        openWithVin("XTAЖ")
        waitForText("При вводе используйте только латинские символы")
    }

    @Test
    fun fullReportRequestedFromTheSheetOpensTheReportsTab() {
        val scenario = openWithVin("XTAGFK330KY123456")
        requestShortReport()
        waitForText("LADA Vesta")
        // The button text can appear on both the form and the short-report sheet; onLast among the
        // clickable matches takes the sheet's button.
        compose.onAllNodes(hasText("Получить отчет") and hasClickAction()).onLast().performClick()
        var next: Intent? = null
        // The started intent is polled inside onActivity because the form opens MainActivity only
        // after its request completes; the wait is bounded at 10 s.
        compose.waitUntil(10_000) {
            scenario.onActivity { next = shadowOf(it).nextStartedActivity }
            next != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals("reports", next!!.getStringExtra("navigation"))
        assertTrue(next!!.getBooleanExtra(CheckFormActivity.SHOW_TOAST_FLAG, false))
    }

    @Test
    fun formsPayButtonEndsInTheNotPaidBranch() {
        openWithVin("XTAGFK330KY123456")
        // Here the form's own button is tapped without a short report first, and the test expects
        // the no-connection text.
        compose.onNodeWithText("Получить отчет").performClick()
        waitForText("Нет соединения")
    }
}
