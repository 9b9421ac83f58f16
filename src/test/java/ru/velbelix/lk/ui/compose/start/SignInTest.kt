package ru.velbelix.lk.ui.compose.start

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.velbelix.lk.OAuthBrowser
import ru.velbelix.lk.StubServer
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class SignInTest {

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

    private val authPrefs get() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth_date", Context.MODE_PRIVATE)

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun signIn(code: String? = null): ActivityScenario<StartActivity> {
        OAuthBrowser.install(ApplicationProvider.getApplicationContext())
        val scenario = ActivityScenario.launch(StartActivity::class.java)
        waitForText("Войти")
        compose.onNodeWithText("Войти").performClick()
        compose.waitForIdle()
        scenario.onActivity { OAuthBrowser.signIn(it, code) }
        return scenario
    }

    private fun nextActivity(scenario: ActivityScenario<StartActivity>): String? {
        var name: String? = null
        compose.waitUntil(10_000) {
            scenario.onActivity { name = shadowOf(it).nextStartedActivity?.component?.className }
            name != null
        }
        return name
    }

    @Test
    fun signInShowsThe2FAWarningThenOpensMainAndSwitchesTheHintOff() {
        server = StubServer()
        val scenario = signIn()
        waitForText("Двухфакторная аутентификация")
        assertTrue(authPrefs.getString("access_token", "").orEmpty().isNotEmpty())
        compose.onNodeWithText("Больше не показывать").performClick()
        compose.onNodeWithText("Продолжить").performClick()
        assertEquals("ru.velbelix.lk.ui.compose.main.MainActivity", nextActivity(scenario))

        // Signed in, with the hint off: a new start goes straight to the main screen.
        val restart = ActivityScenario.launch(StartActivity::class.java)
        assertEquals("ru.velbelix.lk.ui.compose.main.MainActivity", nextActivity(restart))
    }

    @Test
    fun wrongCodeEndsOnTheSignInScreenWithItsError() {
        server = StubServer()
        signIn(code = "not-a-code")
        waitForText("Войти")
        waitForText("Не удалось войти. Попробуйте ещё раз")
        assertFalse(authPrefs.contains("access_token"))
    }

    @Test
    fun expiredTokenIsRefreshedWithoutTheUserSeeingIt() {
        server = StubServer("--token-ttl", "2")
        val scenario = signIn()
        waitForText("Двухфакторная аутентификация")
        val first = authPrefs.getString("access_token", null)
        Thread.sleep(2_500)
        // The next start loads the user with the expired token: the 401 is answered by a refresh.
        scenario.onActivity { it.startApp() }
        waitForText("Двухфакторная аутентификация")
        assertNotEquals(first, authPrefs.getString("access_token", null))
    }
}
