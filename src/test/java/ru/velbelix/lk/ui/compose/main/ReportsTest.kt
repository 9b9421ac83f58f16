/*
 * Tests the reports tab of MainActivity against StubServer. openReports creates reports through
 * TestReports before the main screen launches, and each test then checks order and folder colour,
 * paging, search, filtering or a live status change. Search and filter screens are started for a
 * result, so answer launches the pending intent as its own scenario, lets the test drive it and
 * feeds its result back to the main screen through receiveResult. Assertions mix Compose node
 * queries with the main activity's reports and query values. tearDown closes the main scenario,
 * then the server, then resets Toothpick.
 */
package ru.velbelix.lk.ui.compose.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.text.SimpleDateFormat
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
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestReports
import ru.velbelix.lk.TestSession
import toothpick.Toothpick

/** The reports tab of the main screen: the list, search, filter and live updates. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null
    private var scenario: ActivityScenario<MainActivity>? = null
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
        scenario?.close()
        server?.close()
        Toothpick.reset()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * A card counts only when one clickable node holds both the name, as a substring, and the
     * exact status text, so the wait ends only when that card's status matches.
     */
    private fun waitForCard(name: String, status: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(name, substring = true) and hasClickAction() and hasText(status)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun card(name: String) = compose.onNode(hasText(name, substring = true) and hasClickAction())

    /** Starts the server stand-in, signs in, makes the reports and opens the main screen on its reports tab. */
    private fun openReports(vararg serverArgs: String, byTab: Boolean = true, reports: () -> Unit = {}) {
        server = StubServer(*serverArgs)
        TestSession.signIn()
        reports()
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
        waitForText("Отчеты")
        if (byTab) compose.onNodeWithText("Отчеты").performClick()
    }

    /** Runs the activity that the main screen started for a result, and hands its result back. */
    private fun answer(user: (Activity) -> Unit) {
        // Takes the latest start-for-result from the main screen; if nothing was started this is
        // null and the next line throws.
        val started = shadowOf(main).nextStartedActivityForResult
        val scenario = ActivityScenario.launchActivityForResult<Activity>(started.intent)
        scenario.onActivity(user)
        // The user block must have finished the screen, because its result is read right here.
        val result = scenario.result
        scenario.close()
        // Replaying the same intent with that code and data runs the main screen's result handling
        // as if the screen had returned on its own.
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultData)
    }

    /**
     * tag, when given, picks a search field by its label before the text is typed; the IME action
     * then submits the search.
     */
    private fun search(tag: String?, text: String) = answer {
        tag?.let { compose.onNodeWithText(it).performClick() }
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    private val filterButton: SemanticsNodeInteraction
        get() = compose.onNode(hasClickAction() and hasAnySibling(hasAnyDescendant(hasText("Поиск по отчетам"))))

    @Test
    fun launchedChecksOpenTheReportsNewestFirstInTheirFolderColours() {
        openReports(byTab = false) {
            val folder = TestReports.folder("Аренда", "#E84090")
            TestReports.person("Старов", "4501123456")
            // The one-second pause makes Новиков clearly newer than Старов, so newest-first order
            // can be decided.
            Thread.sleep(1_000)
            TestReports.person("Новиков", "4502654321", folder)
        }
        // The check form, all checks started, brings the main screen forward on the reports tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, Intent(main, MainActivity::class.java)
            .putExtra("navigation", "reports").putExtra("showReportLaunchSuccess", true))
        waitForText("Выбранные проверки запущены")
        waitForText("Старов")
        // A smaller top in root coordinates is higher on screen, so the newer card must sit above
        // the older one.
        val newer = card("Новиков").fetchSemanticsNode().boundsInRoot.top
        val older = card("Старов").fetchSemanticsNode().boundsInRoot.top
        assertTrue(newer < older)
        // Index 0 is the newest report, the one in the folder, whose colour is the folder's hex
        // parsed to an int. The report outside any folder has none.
        assertEquals(Color.parseColor("#E84090"), main.reports.value!![0].folderColor)
        assertNull(main.reports.value!![1].folderColor)
    }

    @Test
    fun reportsBeyondTheFirstPageFollowAtTheEndOfTheList() {
        openReports {
            // Первов is created first and with a different check; the twenty newer reports then
            // push it to the end of the newest-first list.
            TestReports.person("Первов", "4501123456", articles = "person-inn")
            Thread.sleep(1_000)
            repeat(20) { TestReports.person("Прочий", "4501123456") }
        }
        waitForText("Прочий")
        compose.waitUntil(15_000) {
            // Scrolling throws while the card is not in the list yet, so it is retried until the
            // list reaches it.
            runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Первов", substring = true)) }.isSuccess
        }
    }

    @Test
    fun searchingAPassportNumberFindsOnlyItsCard() {
        openReports {
            TestReports.person("Старов", "4501123456")
            TestReports.person("Новиков", "4502654321")
        }
        waitForText("Старов")
        compose.onNodeWithText("Поиск по отчетам").performClick()
        // The number is typed with a space and a hyphen, and main ends up holding only the ten
        // digits as its query.
        search("Паспорт", "4502 654-321")
        waitForText("Новиков")
        card("Старов").assertDoesNotExist()
        assertEquals("4502654321", main.query.value)
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyStateAndClearingRestoresTheList() {
        openReports { TestReports.person("Старов", "4501123456") }
        waitForText("Старов")
        compose.onNodeWithText("Поиск по отчетам").performClick()
        search(null, "Лебедев")
        waitForText("ничего не найдено по вашему запросу")
        // In the unmerged tree, the clickable node beside the typed text is tapped as the clear
        // control, which must bring the full list back.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Лебедев")), useUnmergedTree = true).performClick()
        waitForText("Старов")
    }

    @Test
    fun aDateFilterExcludingTodayEmptiesTheListAndResetRestoresIt() {
        openReports { TestReports.person("Старов", "4501123456") }
        waitForText("Старов")
        filterButton.performClick()
        answer { filters ->
            waitForText("Дата проверки")
            compose.onNodeWithText("Дата проверки").performClick()
            // The first clickable node with empty text is tapped to open the date picker.
            compose.onAllNodes(hasClickAction() and hasText(""))[0].performClick()
            // filters is the started filter activity, which gives access to its fragment manager.
            pickRange(filters as FragmentActivity, "01.01.2020", "31.12.2020")
            // A date ending in .2020 appearing shows the range reached the field before Готово is
            // tapped.
            waitForText(".2020")
            compose.onNodeWithText("Готово").performClick()
            compose.onNodeWithText("Найти").performClick()
        }
        waitForText("Поиск не дал результатов")
        filterButton.performClick()
        answer {
            waitForText("Дата проверки")
            compose.onNodeWithText("Сбросить").performClick()
        }
        waitForText("Старов")
    }

    @Test
    fun aFolderFilterListsOnlyThatFolderAndResetRestoresTheList() {
        openReports {
            TestReports.person("Старов", "4501123456")
            TestReports.person("Новиков", "4502654321", TestReports.folder("Аренда", "#E84090"))
        }
        waitForText("Старов")
        filterButton.performClick()
        answer {
            waitForText("Папка")
            compose.onNodeWithText("Папка").performClick()
            compose.onNodeWithText("Аренда").performClick()
            compose.onNodeWithText("Найти").performClick()
        }
        compose.waitUntil(15_000) {
            // Both conditions must hold in the same check: Старов gone and Новиков still shown.
            compose.onAllNodesWithText("Старов", substring = true).fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodesWithText("Новиков", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        filterButton.performClick()
        answer {
            waitForText("Папка")
            compose.onNodeWithText("Сбросить").performClick()
        }
        waitForText("Старов")
    }

    @Test
    fun aFinishingCheckChangesTheCardStatusWithoutARefresh() {
        // The passport is on the invalid list and the person is not wanted: one check fails, one passes.
        openReports("--check-seconds", "6") { TestReports.person("Петров", "4500000001", articles = "person-passport,person-wanted") }
        // Running: two checks under the clock; finished: one red and one green.
        waitForCard("Петров", "2")
        // The status text on the card must change after the first wait, and nothing in the test
        // refreshes the list in between.
        waitForCard("Петров", "1")
    }

    /** Picks the range in the date picker's text input, as the user types it there. */
    private fun pickRange(activity: FragmentActivity, start: String, end: String) {
        // Idles first so the picker fragment opened by the tap is attached; single fails if none
        // or more than one is shown.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single().requireDialog()
        // The header toggle switches the picker from the calendar to text input.
        dialog.findViewById<View>(R.id.mtrl_picker_header_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // shown parses the dd.MM.yyyy strings the test passes. typed takes the locale's short date
        // pattern and widens day, month and year to dd, MM and yyyy: M/d/yy becomes MM/dd/yyyy, so
        // 01.01.2020 is typed as 01/01/2020.
        val shown = SimpleDateFormat("dd.MM.yyyy")
        val typed = SimpleDateFormat((DateFormat.getDateInstance(DateFormat.SHORT) as SimpleDateFormat).toPattern()
            .replace(Regex("d+"), "dd").replace(Regex("M+"), "MM").replace(Regex("y+"), "yyyy"))
        dialog.findViewById<TextInputLayout>(R.id.mtrl_picker_text_input_range_start).editText!!.setText(typed.format(shown.parse(start)!!))
        dialog.findViewById<TextInputLayout>(R.id.mtrl_picker_text_input_range_end).editText!!.setText(typed.format(shown.parse(end)!!))
        shadowOf(Looper.getMainLooper()).idle()
        // Confirm is tapped only after idling, so the text typed into both fields has been
        // processed.
        dialog.findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
