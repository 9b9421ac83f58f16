/*
 * Covers two parts of MainActivity. On the checks tab, compatible choices are passed to
 * CheckFormActivity as Article extras and incompatible ones become disabled. On the More tab, the
 * items start InfoActivity pages and UserInstructionActivity. Compose nodes are found through the
 * empty compose rule. The classic-view info pages are read through texts, a recursive walk over
 * visible TextViews, and through waitForView, which idles the main looper until a condition holds.
 * Each started intent is read from shadowOf(main) and launched as its own scenario, and tearDown
 * closes them newest first, then the server.
 */
package ru.velbelix.lk.ui.compose.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.ui.compose.check.CheckFormActivity
import ru.velbelix.lk.ui.compose.instruction.UserInstructionActivity
import ru.velbelix.lk.ui.compose.main.more.InfoActivity
import toothpick.Toothpick

/** The checks tab and the More tab's info pages and user guide of the main screen. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var server: StubServer? = null
    private val scenarios = mutableListOf<ActivityScenario<*>>()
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
        // Reversed, so later activities close before the main screen that started them.
        scenarios.reversed().forEach { it.close() }
        server?.close()
        Toothpick.reset()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun openMain() {
        server = StubServer()
        TestSession.signIn()
        scenarios += ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
    }

    /**
     * hasText without substring needs one of the node's texts to match exactly, so a check is not
     * confused with a longer description.
     */
    private fun check(name: String) = compose.onNode(hasText(name) and hasClickAction())

    /**
     * Scrolls the one node with a scroll-to-index action until a node with the text is composed;
     * checks further down are not in the tree until then.
     */
    private fun scrollTo(name: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(name))

    @Test
    fun twoChosenChecksGoToTheCheckForm() {
        openMain()
        waitForText("Проверка действительности паспорта")
        // Both matchers apply to one node, so the passport card must carry its name and its
        // counter together.
        compose.onNode(hasText("Проверка действительности паспорта") and hasText("доступно проверок: 20")).assertExists()
        // Unfolded, a check lists the report blocks it fills.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasText("Проверка действительности паспорта")))
            .let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        waitForText("Действительность паспорта")

        // These two checks are chosen, and the data extra must later hold exactly their uids.
        scrollTo("Розыск МВД")
        check("Розыск МВД").performClick()
        scrollTo("Проверка водительского удостоверения")
        check("Проверка водительского удостоверения").performClick()
        // The scoring check does not go with the licence check, nor a vehicle check with a person's.
        scrollTo("Скоринг благонадёжности")
        check("Скоринг благонадёжности").assertIsNotEnabled()
        scrollTo("Реестр залогов")
        check("Реестр залогов").assertIsNotEnabled()

        compose.onNode(hasText("Проверить") and hasClickAction()).performClick()
        val form = shadowOf(main).nextStartedActivity
        assertEquals(CheckFormActivity::class.java.name, form.component!!.className)
        // The extra comes back as a plain Serializable, so the cast to ArrayList<Article> cannot
        // be checked at run time.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val chosen = form.getSerializableExtra("data") as ArrayList<Article>
        // The list must hold exactly these two uids, in this order.
        assertEquals(listOf("person-wanted", "person-driver"), chosen.map { it.uid })
    }

    @Test
    fun infoPagesAndTheUserGuideOpen() {
        openMain()
        waitForText("Ещё")
        compose.onNodeWithText("Ещё").performClick()
        // The user's name appearing on the tab shows the More content has loaded.
        waitForText("Мария Соколова")
        // Each menu item maps to text its page must show; three of them come from string
        // resources, so the test follows the resource text.
        val pages = mapOf(
            "О программе" to "Версия 3.15.10(320)",
            "Персональные данные" to main.getString(R.string.more_personal_data_text),
            "Оферта" to main.getString(R.string.more_offer_text),
            "Тех. поддержка" to main.getString(R.string.more_support_phone_number),
        )
        for ((item, content) in pages) {
            compose.onNodeWithText(item).performClick()
            val info = shadowOf(main).nextStartedActivity
            assertEquals(InfoActivity::class.java.name, info.component!!.className)
            val page = ActivityScenario.launch<Activity>(info).also { scenarios += it }
            // waitForView runs inside onActivity and idles the looper itself until the page's
            // visible texts contain the expected content.
            page.onActivity { waitForView(it) { texts(it.window.decorView).contains(content) } }
            // Only the support page has a call button, and tapping it must start a dial intent.
            if (item == "Тех. поддержка") page.onActivity {
                it.findViewById<View>(R.id.buttonCall).performClick()
                assertEquals(Intent.ACTION_DIAL, shadowOf(it).nextStartedActivity.action)
            }
            // The page's own back button closes it.
            page.onActivity {
                it.findViewById<View>(R.id.buttonBack).performClick()
                // Waiting on isFinishing checks that the back button finishes the page without
                // depending on when it is destroyed.
                waitForView(it) { it.isFinishing }
            }
            // Closed as the system would close a finished page, so the next one gets the router.
            page.close()
        }

        compose.onNodeWithText("Инструкция пользователя").performClick()
        val guide = shadowOf(main).nextStartedActivity
        assertEquals(UserInstructionActivity::class.java.name, guide.component!!.className)
        // The guide scenario stays in scenarios, so tearDown closes it.
        scenarios += ActivityScenario.launch<Activity>(guide)
        waitForText("Проверка физического лица")
        compose.onNodeWithText("Проверка физического лица").performClick()
        waitForText("Для проверки физического лица:")
    }

    /**
     * Checks done every 50 ms and idles the main looper between checks so posted work runs. After
     * 15 s the assertion fails and its message lists the activity's visible texts.
     */
    private fun waitForView(activity: Activity, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out on ${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}",
                System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * Hidden views and everything under them are skipped. A TextView, including subclasses such as
     * buttons, gives its text; any other leaf view gives nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
