/*
 * Drives the profile flow end to end under Robolectric against a StubServer: the main screen opens
 * the profile for a result, the profile opens its restore link and its edit form, and the saved
 * values travel back to the main activity's user. Robolectric only records the activities the app
 * starts, so each recorded intent is launched here by hand and every scenario is kept in scenarios
 * for teardown.
 */
package ru.velbelix.lk.ui.compose.main.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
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
import ru.velbelix.lk.ui.compose.main.MainActivity
import toothpick.Toothpick

/** The user views and edits their profile from the More tab, and follows the restore link. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            // Reads StubServer.PORT once before any test of the class; the value is discarded, so
            // only the read itself matters.
            StubServer.PORT
        }
    }

    @After
    fun tearDown() {
        // Closed in reverse launch order, so the profile goes before the main activity that
        // started it; the server closes after both, and Toothpick.reset drops every scope so the
        // next test builds its graph anew.
        scenarios.reversed().forEach { it.close() }
        server?.close()
        Toothpick.reset()
    }

    /**
     * Polls the semantics tree for up to 15 seconds for any node containing text as a substring;
     * onAllNodes does not throw on zero or several matches, while waitUntil throws once the time
     * runs out.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** The icon buttons beside the user's name: the edit icon is the last of them. */
    private fun editIcon() = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Мария Соколова")))
        .let { it[it.fetchSemanticsNodes().size - 1] }

    /**
     * Only nodes that accept text input can match, so the label picks the field and not a caption
     * elsewhere; onNode throws if two fields match.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun editedPositionAndPhoneAreSavedAndShownAfterReturn() {
        server = StubServer()
        TestSession.signIn()
        lateinit var main: MainActivity
        scenarios += ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
        waitForText("Ещё")
        compose.onNodeWithText("Ещё").performClick()
        waitForText("Мария Соколова")
        editIcon().performClick()
        // The main activity started the profile for a result, which Robolectric only records, so
        // the intent is taken from its queue and launched with launchActivityForResult, which
        // keeps the result for the checks at the end.
        val started = shadowOf(main).nextStartedActivityForResult
        val profile = ActivityScenario.launchActivityForResult<Activity>(started.intent).also { scenarios += it }
        waitForText("Специалист службы безопасности")
        waitForText("+7 (916) 123-45-67")

        // The restore link opens in the browser.
        compose.onNodeWithText("Восстановить пароль").performClick()
        profile.onActivity {
            val browser = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertTrue(browser.data!!.path!!.endsWith("/login-actions/reset-credentials"))
        }

        editIcon().performClick()
        waitForText("Редактировать профиль")
        field("Должность").performTextClearance()
        field("Должность").performTextInput("Руководитель отдела")
        field("Телефон").performTextClearance()
        // The leading 8 is dropped: ten digits are kept and shown after +7.
        field("Телефон").performTextInput("89055550133")
        // Trace: 89055550133 has eleven digits; dropping the leading 8 leaves 9055550133, shown as
        // 905, 555, 01, 33 after +7.
        field("Телефон").assert(hasText("+7 (905) 555-01-33"))
        // The work phone keeps what is typed: its mask shows the first ten digits without crashing.
        field("Рабочий телефон").performTextInput("89055550133")
        // Trace: here the 8 is kept, so the first ten digits, 8905555013, fill the mask as 890,
        // 555, 50, 13, and the final 3 is not shown.
        field("Рабочий телефон").assert(hasText("+7 (890) 555-50-13"))
        field("Рабочий телефон").performTextClearance()
        field("Рабочий телефон").performTextInput("+74951234567")
        field("Рабочий телефон").assert(hasText("+7 (495) 123-45-67"))
        compose.onNode(hasText("Сохранить") and hasClickAction()).performScrollTo().performClick()
        // Saved, the profile is shown again with the new values.
        waitForText("Восстановить пароль")
        compose.onNodeWithText("Руководитель отдела").assertExists()
        compose.onNodeWithText("+7 (905) 555-01-33").assertExists()

        // Back ends the profile with RESULT_OK, which is then handed to the main activity by hand,
        // since the two scenarios do not pass results to each other.
        profile.onActivity { it.onBackPressed() }
        assertEquals(Activity.RESULT_OK, profile.result.resultCode)
        shadowOf(main).receiveResult(started.intent, profile.result.resultCode, profile.result.resultData)
        // The main looper is idled on each poll so the work posted when the result arrives can run
        // before user is read; the wait ends once the new position appears.
        compose.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idle()
            main.user.value.advanced.position == "Руководитель отдела"
        }
        // Trace: the phone shown as +7 (905) 555-01-33 is stored as +7 followed by its ten digits.
        assertEquals("+79055550133", main.user.value.advanced.phone)
    }
}
