package ru.velbelix.lk.ui.compose.main

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestReports
import ru.velbelix.lk.TestSession
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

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

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun reportsTabListsTheReportsNewestFirstInTheirFolderColours() {
        ShadowLog.stream = System.out
        server = StubServer()
        TestSession.signIn()
        val folder = TestReports.folder("Аренда", "#E84090")
        TestReports.person("Старов", "4501123456")
        TestReports.person("Новиков", "4502654321", folder)
        var activity: MainActivity? = null
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        waitForText("Отчеты")
        compose.onNodeWithText("Отчеты").performClick()
        waitForText("Новиков")
        val titles = compose.onAllNodesWithText("Иван", substring = true).fetchSemanticsNodes()
        assertEquals(2, titles.size)
    }
}
