/*
 * Runs the app under Robolectric with native graphics. It launches the first activity, then polls
 * the main looper, pressing sign-in buttons when asked and launching each activity the current one
 * starts. It stops once nothing has happened for about four seconds. It then prints the reached
 * activity and the texts of its newest Compose screen, and writes a PNG of its window.
 */
package ru.velbelix.lk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.velbelix.lk.ui.compose.splash.PreStartActivity

/**
 * The start command (run-app.sh), not a test: launches the app from PreStartActivity with the
 * server stand-in, follows each activity it starts, and shows the screen it reached. LK_SIGN_IN
 * set: signs in through the stand-in's sign-in service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {

    /**
     * The empty rule launches no activity itself. It only gives Compose node queries over the
     * activities that ActivityScenario starts below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            // Reading PORT sets the "lk.server" system property the first time it is read, and
            // that must happen before the app is created.
            StubServer.PORT
        }
    }

    @Test
    fun run() {
        // LK_SERVER=off runs without a local server. Otherwise the minimum version is passed to
        // the server as --min-version, defaulting to "3.15.10".
        val server = if (System.getenv("LK_SERVER") == "off") null
        else StubServer("--min-version", System.getenv("LK_MIN_VERSION") ?: "3.15.10")
        try {
            var activity: Activity? = null
            ActivityScenario.launch(PreStartActivity::class.java).onActivity { activity = it }
            val signIn = System.getenv("LK_SIGN_IN") != null
            // The browser must be registered before the sign-in button is pressed, so that the
            // authorization request has an activity to go to.
            if (signIn) OAuthBrowser.install(activity!!)
            // Follows the chain of started activities until the app rests on one; with LK_SIGN_IN
            // set, signs in (as the user in the browser) and goes past the 2FA warning.
            var quiet = 0
            val pressed = mutableSetOf<String>()
            // The loop ends after 40 consecutive 100 ms polls with no press and no newly started
            // activity; any event resets the count.
            while (quiet < 40) {
                Thread.sleep(100)
                // Runs the tasks queued on Robolectric's main looper, which would otherwise stay
                // pending.
                shadowOf(Looper.getMainLooper()).idle()
                val shadow = shadowOf(activity!!)
                // Войти is pressed every time it is found. After each press, signIn answers the
                // authorization request that the press started.
                if (signIn && press("Войти")) {
                    println("Pressed: Войти")
                    compose.waitForIdle()
                    OAuthBrowser.signIn(activity!!)
                    quiet = 0
                    continue
                }
                // Продолжить is pressed at most once, tracked in pressed, so a screen that keeps
                // the button cannot hold the loop forever.
                if (signIn && "Продолжить" !in pressed && press("Продолжить")) {
                    println("Pressed: Продолжить")
                    pressed += "Продолжить"
                    quiet = 0
                }
                // nextStartedActivity removes the recorded intent. Intents without a component are
                // dropped, and the others are launched and become the current activity.
                val next = shadow.nextStartedActivity
                if (next?.component != null) {
                    ActivityScenario.launch<Activity>(next).onActivity { activity = it }
                    quiet = 0
                } else quiet++
            }
            compose.waitForIdle()
            val texts = mutableListOf<String>()
            // An empty substring matches every text node, so this only checks that some Compose
            // text exists before walking the tree.
            if (compose.onAllNodesWithText("", substring = true).fetchSemanticsNodes().isNotEmpty()) {
                // Screens that the app left stay attached here: the newest one is the one reached.
                collect(compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().last(), texts)
            }
            val decor = activity!!.window.decorView
            // The size is clamped to at least 1 because Bitmap.createBitmap rejects a zero width
            // or height, for example for a window that was never laid out.
            val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val file = File(System.getProperty("user.dir"), "target/screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Reached: ${activity!!.javaClass.simpleName}")
            texts.forEach { println("  $it") }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            // The server process is stopped even when the run throws.
            server?.close()
        }
    }

    /**
     * Clicks the first node whose text matches and reports whether one was found.
     */
    private fun press(text: String): Boolean {
        val nodes = compose.onAllNodesWithText(text)
        // The splash screen has no Compose hierarchy to look in.
        if (runCatching { nodes.fetchSemanticsNodes() }.getOrNull().isNullOrEmpty()) return false
        nodes[0].performClick()
        return true
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        // Depth-first, parent before children, so the texts come out in tree order.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }
}
