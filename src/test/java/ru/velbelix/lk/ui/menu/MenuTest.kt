package ru.velbelix.lk.ui.menu

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.velbelix.lk.FragmentScreens
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.ui.car.CarFlowFragment
import ru.velbelix.lk.ui.individual.IndividualFlowFragment
import ru.velbelix.lk.ui.individual.save.IndividualSaveFragment
import ru.velbelix.lk.ui.more.main.MoreMainFragment
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class MenuTest {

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

    private fun FragmentScreens.tab(id: Int) = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        .requireView().findViewById<View>(id).performClick()

    private fun FragmentScreens.shownTab() = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        .childFragmentManager.fragments.single { !it.isHidden }

    @Test
    fun signedInStartOpensTheStartScreenOverTheMenuWithItsTabs() {
        server = StubServer()
        TestSession.signIn()
        FragmentScreens().use { app ->
            // The stand-in's user starts on the person form.
            app.waitForScreen<IndividualSaveFragment>()
            app.activity.onBackPressed()
            app.waitFor("the menu") { app.activity.supportFragmentManager.findFragmentById(R.id.container) is MenuFragment }
            app.waitFor("the tabs") { app.activity.findViewById<View>(R.id.viewBottomBar).isShown }
            assertTrue(app.shownTab() is IndividualFlowFragment)

            app.tab(R.id.tabCar)
            assertTrue(app.shownTab() is CarFlowFragment)
            app.tab(R.id.tabFirms)
            app.waitForText(app.activity.getString(R.string.firm_in_development))
            app.tab(R.id.tabRealty)
            app.waitForText(app.activity.getString(R.string.realty_in_development))
            app.tab(R.id.tabMore)
            app.waitForScreen<MoreMainFragment>()
        }
    }

    @Test
    fun aSingleFeatureBecomesTheStartFeature() {
        server = StubServer("--features", "VEHICLE")
        TestSession.signIn()
        FragmentScreens.clearStartFeature()
        FragmentScreens().use { app ->
            app.waitForScreen<ru.velbelix.lk.ui.car.save.CarSaveFragment>()
            app.activity.onBackPressed()
            app.waitFor("the car tab") { app.activity.findViewById<View>(R.id.viewBottomBar)?.isShown == true }
            assertTrue(app.shownTab() is CarFlowFragment)
        }
    }
}
