/*
 * Drives the app's launch under Robolectric against a StubServer that is given a minimum version.
 * The splash is launched, its version label is checked, and the StartActivity it starts is
 * launched in turn so its Compose screen can be awaited by text. With the app at 3.15.10, a
 * minimum of 3.15.10 leads to sign-in. A minimum of 4.0.0 forces an update that cannot be put off,
 * and 3.16.0 offers one that can.
 */
package ru.velbelix.lk.ui.compose.start

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.ui.compose.splash.PreStartActivity
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            // The value is thrown away; the read only makes the JVM initialise StubServer's class
            // before any test here runs.
            StubServer.PORT
        }
    }

    @After
    fun tearDown() {
        server?.close()
        // Clears every Toothpick scope so the next test's launch injects fresh dependencies rather
        // than this test's.
        Toothpick.reset()
    }

    /** The splash shows the version, then hands over to StartActivity, as the app starts. */
    private fun launchFromSplash(): ActivityScenario<StartActivity> {
        var next: Intent? = null
        ActivityScenario.launch(PreStartActivity::class.java).onActivity { splash ->
            assertEquals("V 3.15.10", splash.findViewById<TextView>(R.id.textApplicationVersion).text)
            val deadline = System.currentTimeMillis() + 5_000
            // Polls for up to 5 seconds: each 50 ms pass runs the main looper's pending work and
            // asks the shadow whether the splash has started another activity; if none comes, next
            // stays null and the !! below fails the test.
            while (next == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(splash).nextStartedActivity
            }
        }
        assertEquals(StartActivity::class.java.name, next!!.component!!.className)
        // A new scenario from the captured intent itself, so whatever the splash put on it reaches
        // StartActivity.
        return ActivityScenario.launch(next)
    }

    /**
     * Exact, case-sensitive match on any Compose node; throws a timeout after 10 seconds if none
     * appears.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun currentVersionGoesOnToSignIn() {
        server = StubServer("--min-version", "3.15.10")
        launchFromSplash()
        waitForText("Войти")
    }

    @Test
    fun newerMajorVersionForcesUpdate() {
        server = StubServer("--min-version", "4.0.0")
        launchFromSplash()
        waitForText("Для продолжения работы установите версию 4.0.0")
        compose.onNodeWithText("Позже").assertDoesNotExist()
    }

    @Test
    fun newerMinorVersionOffersUpdateThatCanBePutOff() {
        server = StubServer("--min-version", "3.16.0")
        launchFromSplash()
        waitForText("Версия 3.16.0 доступна для установки")
        compose.onNodeWithText("Позже").performClick()
        waitForText("Войти")
    }

    @Test
    fun unreachableServerShowsStartErrorAndRetryRecovers() {
        server = StubServer("--min-version", "3.15.10")
        // Closed before launch, so the first version check finds nothing listening; restart brings
        // the server back before the retry.
        server!!.close()
        launchFromSplash()
        waitForText("Нет соединения")
        server!!.restart()
        compose.onNodeWithText("Обновить").performClick()
        waitForText("Войти")
    }
}
