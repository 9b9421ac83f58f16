/*
 * Exercises the drafts tab of MainActivity. openDrafts saves three drafts directly through the
 * card save endpoint: two person drafts and one vehicle draft keyed by VIN. It then launches the
 * main screen and reaches the tab either by tapping it or by delivering a "drafts" navigation
 * intent through onNewIntent. The tests filter by type tab, open a draft into CheckFormActivity
 * taken from main's next started activity, and delete selected drafts. Deletions are checked both
 * in the UI and in the server's draft list. Every launched scenario goes into scenarios so that
 * tearDown can close them all before closing the server.
 */
package ru.velbelix.lk.ui.compose.main

import android.content.Intent
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.velbelix.lk.ui.compose.check.CheckFormActivity
import toothpick.Toothpick

/** The drafts tab of the main screen: the list by type, resuming a draft and deleting with undo. */
@RunWith(RobolectricTestRunner::class)
class DraftsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null
    /**
     * Holds every scenario a test launches, the main screen and the form alike, so tearDown closes
     * each of them.
     */
    private val scenarios = ArrayList<ActivityScenario<*>>()
    /**
     * Set from onActivity at launch; shadowOf(main) then reports the activities the main screen
     * starts.
     */
    private lateinit var main: MainActivity

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            StubServer.PORT
        }
    }

    @After
    fun tearDown() {
        scenarios.forEach { it.close() }
        server?.close()
        Toothpick.reset()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Limiting the match to clickable nodes finds the draft card rather than its inner texts;
     * substring lets a surname or VIN match inside longer card text.
     */
    private fun draft(name: String) = compose.onNode(hasText(name, substring = true) and hasClickAction())

    /** Saves a draft the way the check form does on each edit: the card with its checks, not launched. */
    private fun save(articles: String, type: String, query: JSONObject): String =
        JSONObject(TestReports.call("POST", "/api/v1/user/card/save?articul_uids=$articles&operating_procedure_version=SECOND",
            JSONObject().put("report_entity_type", type).put("uid", "").put("query", query).toString()))
            .getJSONObject("data").getString("uid")

    /**
     * The person drafts share first name, birth date and passport and differ only in last name, so
     * tests tell them apart by surname.
     */
    private fun person(lastName: String) = save("person-passport", "PERSON",
        JSONObject().put("last_name", lastName).put("first_name", "Иван").put("birth", "01.02.1985").put("passport", "4510 123456"))

    /** Signs in, saves two person drafts and one vehicle draft and opens the main screen on its drafts tab. */
    private fun openDrafts(byTab: Boolean = true) {
        server = StubServer()
        TestSession.signIn()
        person("Иванов")
        person("Петров")
        save("vehicle-registration", "VEHICLE", JSONObject().put("vin", "XTAGFK330KY123456").put("primary_field", "vin"))
        scenarios += ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
        waitForText("Черновики")
        // With byTab false, callActivityOnNewIntent hands the intent to the running activity
        // instead of starting a new one.
        if (byTab) compose.onNode(hasText("Черновики") and hasClickAction()).performClick()
        // The check form, no check started, brings the main screen forward on the drafts tab.
        else InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
            Intent(main, MainActivity::class.java).putExtra("navigation", "drafts"))
        // A person draft appearing shows the list has loaded; the vehicle draft may sit under
        // another type tab.
        waitForText("Иванов")
    }

    private fun draftsOnServer(): String = TestReports.call("POST", "/api/v1/user/card/drafts")

    @Test
    fun draftsAreListedUnderTheirTypeTabs() {
        openDrafts(byTab = false)
        waitForText("VIN XTAGFK330KY123456")
        compose.onNodeWithText("Транспорт").performClick()
        waitForText("VIN XTAGFK330KY123456")
        // On the vehicle tab no person draft may show, and on the person tab the VIN draft may
        // not, which proves the filtering both ways.
        draft("Иванов").assertDoesNotExist()
        compose.onNodeWithText("Физлица").performClick()
        waitForText("Петров")
        draft("Иванов").assertExists()
        draft("XTAGFK330KY123456").assertDoesNotExist()
    }

    @Test
    fun aTappedDraftOpensTheFormWithItsSavedValues() {
        openDrafts()
        draft("Петров").performClick()
        // The tap starts the form right away, so the intent is read immediately and then launched
        // as a separate scenario.
        val form = shadowOf(main).nextStartedActivity
        assertEquals(CheckFormActivity::class.java.name, form.component!!.className)
        scenarios += ActivityScenario.launch<CheckFormActivity>(form)
        waitForText("Фамилия")
        // Fields are found by label among editable nodes; the passport is matched only on its
        // series as a substring, so any formatting around it still passes.
        compose.onNode(hasSetTextAction() and hasText("Фамилия", substring = true)).assertTextContains("Петров")
        compose.onNode(hasSetTextAction() and hasText("Серия и номер паспорта", substring = true))
            .assertTextContains("4510", substring = true)
    }

    @Test
    fun selectedDraftsGoWhenTheCountdownEndsAndStayWhenItIsCancelled() {
        openDrafts()
        // The long press starts selection with Иванов, and the plain tap that follows adds Петров.
        draft("Иванов").performTouchInput { longClick() }
        draft("Петров").performClick()
        compose.onNodeWithText("Удалить").performClick()
        waitForText("Черновики будут удалены через")
        compose.onNodeWithText("ОТМЕНА").performClick()
        // Sleeps through the whole deletion delay, converted from seconds to milliseconds plus a
        // 500 ms margin, so a countdown that kept running would already have deleted.
        Thread.sleep(MainActivity.DRAFTS_DELETING_DELAY * 1000L + 500)
        assertTrue(draftsOnServer().contains("Иванов"))
        // The selection survives the cancel, so the second Удалить acts on the same two drafts.
        draft("Петров").assertExists()
        compose.onNodeWithText("Удалить").performClick()
        waitForText("Черновики будут удалены через")
        // This time the countdown runs out; the wait ends once no node contains Иванов.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Иванов", substring = true)).fetchSemanticsNodes().isEmpty() }
        waitForText("VIN XTAGFK330KY123456")
        draft("Петров").assertDoesNotExist()
        val left = draftsOnServer()
        // The server's list is passed as the message, so a failure shows what was left.
        assertFalse(left, left.contains("Иванов") || left.contains("Петров"))
    }
}
