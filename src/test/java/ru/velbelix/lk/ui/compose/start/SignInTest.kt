/*
 * Drives sign-in and session handling through StartActivity under Robolectric against a
 * StubServer: the AppAuth request and redirect, the 2FA warning, a wrong code, a silent token
 * refresh, sign-out and a revoked session. OAuthBrowser completes the browser side of the flow,
 * and the auth_date preferences hold the access token the tests inspect. Activities the app starts
 * are only recorded, so the tests read them from the shadow queues and launch the main screen by
 * hand; every scenario is kept for teardown.
 */
package ru.velbelix.lk.ui.compose.start

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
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
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            StubServer.PORT
        }
    }

    @After
    fun tearDown() {
        // Scenarios close before the server, then Toothpick.reset drops every scope so the next
        // test starts fresh.
        scenarios.forEach { it.close() }
        server?.close()
        Toothpick.reset()
    }

    /**
     * A getter, so the preferences are looked up afresh on each use.
     */
    private val authPrefs get() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth_date", Context.MODE_PRIVATE)

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun signIn(code: String? = null): ActivityScenario<StartActivity> {
        OAuthBrowser.install(ApplicationProvider.getApplicationContext())
        val scenario = ActivityScenario.launch(StartActivity::class.java).also { scenarios += it }
        waitForText("Войти")
        compose.onNodeWithText("Войти").performClick()
        compose.waitForIdle()
        // peekNextStartedActivityForResult leaves the AppAuth request queued, and code is passed
        // on as given, null by default.
        scenario.onActivity {
            // On a device the request and the redirect reach AppAuth's activities only through the app's manifest.
            assertNotNull(it.packageManager.resolveActivity(shadowOf(it).peekNextStartedActivityForResult().intent, 0))
            val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("ru.velbelix.lk://callback")).addCategory(Intent.CATEGORY_BROWSABLE)
            assertEquals(RedirectUriReceiverActivity::class.java.name,
                it.packageManager.resolveActivity(redirect, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name)
            OAuthBrowser.signIn(it, code)
        }
        return scenario
    }

    private fun nextActivity(scenario: ActivityScenario<StartActivity>): String? {
        var name: String? = null
        // Each poll takes one intent off the queue; an intent with no component is dropped and the
        // wait goes on, and the first class name found is returned.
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
        // A missing token reads as empty, so this holds only once a non-empty token is stored.
        assertTrue(authPrefs.getString("access_token", "").orEmpty().isNotEmpty())
        compose.onNodeWithText("Больше не показывать").performClick()
        compose.onNodeWithText("Продолжить").performClick()
        assertEquals("ru.velbelix.lk.ui.compose.main.MainActivity", nextActivity(scenario))

        // Signed in, with the hint off: a new start goes straight to the main screen.
        val restart = ActivityScenario.launch(StartActivity::class.java).also { scenarios += it }
        assertEquals("ru.velbelix.lk.ui.compose.main.MainActivity", nextActivity(restart))
    }

    @Test
    fun wrongCodeEndsOnTheSignInScreenWithItsError() {
        server = StubServer()
        // A code the server will not accept: the start screen has to come back with its error and
        // with no token key stored.
        signIn(code = "not-a-code")
        waitForText("Войти")
        waitForText("Не удалось войти. Попробуйте ещё раз")
        assertFalse(authPrefs.contains("access_token"))
    }

    @Test
    fun expiredTokenIsRefreshedWithoutTheUserSeeingIt() {
        // Tokens live two seconds here, so the 2.5 second sleep below leaves the stored one
        // expired.
        server = StubServer("--token-ttl", "2")
        val scenario = signIn()
        waitForText("Двухфакторная аутентификация")
        val first = authPrefs.getString("access_token", null)
        Thread.sleep(2_500)
        // The next start loads the user with the expired token: the 401 is answered by a refresh.
        scenario.onActivity { it.startApp() }
        waitForText("Двухфакторная аутентификация")
        // A different stored token shows the refresh ran, and the warning appearing again shows
        // the user was loaded.
        assertNotEquals(first, authPrefs.getString("access_token", null))
    }

    /** Signs in past the 2FA warning and opens the main screen the start hands over to. */
    private fun signInToMain(): ActivityScenario<Activity> {
        val scenario = signIn()
        waitForText("Продолжить")
        compose.onNodeWithText("Продолжить").performClick()
        var main: Intent? = null
        compose.waitUntil(10_000) {
            scenario.onActivity { main = shadowOf(it).nextStartedActivity }
            main != null
        }
        // The main activity's start is only recorded, so it is launched from that intent; Ещё
        // shows its tabs are drawn.
        val mainScenario = ActivityScenario.launch<Activity>(main).also { scenarios += it }
        waitForText("Ещё")
        return mainScenario
    }

    /** Waits until [scenario]'s activity, or the app itself, starts StartActivity. */
    private fun expectStartActivity(scenario: ActivityScenario<Activity>) {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        compose.waitUntil(10_000) {
            // Each poll drains both the application's queue and the activity's, since either may
            // start StartActivity; generateSequence stops at the first null, intents that do not
            // match are dropped, and any match ends the wait.
            var started = generateSequence { app.nextStartedActivity }.toList()
            scenario.onActivity { started = started + generateSequence { shadowOf(it).nextStartedActivity }.toList() }
            started.any { it.component?.className == StartActivity::class.java.name }
        }
    }

    @Test
    fun signOutClearsTheSessionAndTheNextStartAsksToSignIn() {
        server = StubServer()
        val main = signInToMain()
        // Kept so the test can show after sign-out that the server no longer accepts it.
        val token = authPrefs.getString("access_token", null)!!
        compose.onNodeWithText("Ещё").performClick()
        waitForText("Выход")
        // The button is below the window's lower edge at Robolectric's screen size: clicked through its action.
        compose.onNodeWithText("Выход").performSemanticsAction(SemanticsActions.OnClick)
        expectStartActivity(main)
        assertFalse(authPrefs.contains("access_token"))
        // The stand-in forgot the session: the old token no longer opens the API.
        val call = URL("http://127.0.0.1:${StubServer.PORT}/api/v1/user/load").openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", token)
        assertEquals(401, call.responseCode)
        // A fresh start with no session has to show the sign-in button again.
        scenarios += ActivityScenario.launch(StartActivity::class.java)
        waitForText("Войти")
    }

    @Test
    fun revokedSessionLandsOnTheStartScreen() {
        server = StubServer()
        val main = signInToMain()
        val token = authPrefs.getString("access_token", null)!!
        // The token goes both in the query and in the Authorization header; a 200 confirms the
        // sessions were reset before the app's next call.
        val reset = URL("http://127.0.0.1:${StubServer.PORT}/api/v1/auth/resetsessions?token=$token").openConnection() as HttpURLConnection
        reset.requestMethod = "POST"
        reset.setRequestProperty("Authorization", token)
        assertEquals(200, reset.responseCode)
        // The next call of the main screen is refused and can't be renewed.
        compose.onNodeWithText("Черновики").performClick()
        expectStartActivity(main)
    }
}
