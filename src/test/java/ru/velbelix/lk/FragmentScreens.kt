package ru.velbelix.lk

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import ru.velbelix.lk.ui.ApplicationActivity

/**
 * The fragment screens in ApplicationActivity for tests: starts it as the app does with no
 * extras, waits (running the main looper while the Rx io threads answer) for a screen, and finds
 * the screens shown and their texts.
 */
class FragmentScreens : AutoCloseable {

    val scenario: ActivityScenario<ApplicationActivity> = ActivityScenario.launch(
        Intent(ApplicationProvider.getApplicationContext(), ApplicationActivity::class.java))

    lateinit var activity: ApplicationActivity
        private set

    init {
        scenario.onActivity { activity = it }
    }

    /** The screen in the activity's container and the visible screens nested in it, outermost first. */
    val shown: List<Fragment>
        get() = generateSequence(activity.supportFragmentManager.findFragmentById(R.id.container)) { fragment ->
            fragment.childFragmentManager.fragments.lastOrNull { it.isVisible && it.view != null }
        }.toList()

    /** The innermost visible screen. */
    val top: Fragment? get() = shown.lastOrNull()

    fun waitFor(what: String = "the screen", check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what; on top: $top, texts: ${texts()}" }
            Thread.sleep(50)
        }
    }

    inline fun <reified T : Fragment> waitForScreen(): T {
        waitFor(T::class.java.simpleName) { shown.any { it is T } }
        return shown.filterIsInstance<T>().last()
    }

    fun waitForText(text: String) = waitFor("\"$text\"") { text in texts() }

    /** The texts of the shown text views in the activity's container. */
    fun texts(): List<String> = mutableListOf<String>().also { out -> shown.firstOrNull()?.view?.let { collect(it, out) } }

    fun click(id: Int) {
        shown.reversed().firstNotNullOf { it.view?.findViewById<View>(id) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the shown text view with [text] under [root] (the activity's window unless given). */
    fun clickText(text: String, root: View = activity.window.decorView) {
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        checkNotNull(find(root)) { "no \"$text\" in ${texts()}" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), out) }
    }

    /** The system recreates the activity (a rotation, or the process restored). */
    fun recreate() {
        scenario.recreate().onActivity { activity = it }
    }

    override fun close() = scenario.close()

    companion object {
        /**
         * Takes the signed-in user's start feature away on the stand-in (as the profile editor
         * would send it), for the jobs that start without one.
         */
        fun clearStartFeature() {
            val token = ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences("auth_date", Context.MODE_PRIVATE).getString("access_token", null)
            val api = "http://127.0.0.1:${StubServer.PORT}/api/v1/user"
            val load = URL("$api/load").openConnection() as HttpURLConnection
            load.setRequestProperty("Authorization", token)
            val advanced = JSONObject(load.inputStream.bufferedReader().readText())
                .getJSONObject("data").getJSONObject("advanced").put("defaultService", JSONObject.NULL)
            val update = URL("$api/update").openConnection() as HttpURLConnection
            update.requestMethod = "POST"
            update.doOutput = true
            update.setRequestProperty("Authorization", token)
            update.setRequestProperty("Content-Type", "application/json")
            update.outputStream.write(advanced.toString().toByteArray())
            check(update.responseCode == 200) { "user/update: ${update.responseCode}" }
        }
    }
}
