/*
 * Robolectric tests that drive the More section of the app against a StubServer started per test,
 * checking the profile, the profile edit form with its start-screen sheet, the info screens,
 * support intents and sign-out. openMore signs in, leaves the first screen and opens the More tab,
 * handing back a FragmentScreens that each test closes through use. The server field carries the
 * stub between a test and tearDown, which closes it and resets Toothpick so each test starts from
 * fresh scopes.
 */
package ru.velbelix.lk.ui.more

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.velbelix.lk.FragmentScreens
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.ui.individual.save.IndividualSaveFragment
import ru.velbelix.lk.ui.more.aboutApplication.MoreAboutApplicationFragment
import ru.velbelix.lk.ui.more.main.MoreMainFragment
import ru.velbelix.lk.ui.more.offer.MoreOfferFragment
import ru.velbelix.lk.ui.more.personalData.MorePersonalDataFragment
import ru.velbelix.lk.ui.more.profile.MoreProfileFragment
import ru.velbelix.lk.ui.more.profile.edit.MoreProfileEditFragment
import ru.velbelix.lk.ui.more.rules.MoreRulesFragment
import ru.velbelix.lk.ui.more.support.MoreSupportFragment
import ru.velbelix.lk.ui.sign.`in`.SignInFragment
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class MoreTest {

    /**
     * Set by openMore or directly by a test; stays null if a test fails before starting a stub,
     * which is why tearDown uses a safe call.
     */
    private var server: StubServer? = null

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            // The value read here is discarded; the statement exists only for whatever
            // StubServer's initialization does, once, before any test in the class.
            StubServer.PORT
        }
    }

    @After
    fun tearDown() {
        server?.close()
        // Without this reset, dependency scopes opened by one test's app would be reused by the
        // next.
        Toothpick.reset()
    }

    /** Signed in: past the start screen to the menu's More tab. */
    private fun openMore(): FragmentScreens {
        server = StubServer()
        TestSession.signIn()
        val app = FragmentScreens()
        // A fresh sign-in lands on IndividualSaveFragment first; the back press below leaves it
        // for the tabbed menu.
        app.waitForScreen<IndividualSaveFragment>()
        app.activity.onBackPressed()
        // The More tab lives in the bottom bar, so the click waits until that bar is actually
        // shown.
        app.waitFor("the tabs") { app.activity.findViewById<View>(R.id.viewBottomBar)?.isShown == true }
        app.activity.findViewById<View>(R.id.tabMore).performClick()
        app.waitForScreen<MoreMainFragment>()
        return app
    }

    /**
     * Looks only in the last shown fragment, so it must be called while the wanted form is on top.
     */
    private fun FragmentScreens.edit(id: Int) = shown.last().requireView().findViewById<EditText>(id)

    @Test
    fun profileShowsTheUserAndAnEditedPosition() {
        openMore().use { app ->
            app.click(R.id.buttonProfile)
            app.waitForScreen<MoreProfileFragment>()
            app.waitForText("Мария Соколова")
            assertTrue("Специалист службы безопасности" in app.texts())
            assertTrue("Создание ФЛ" in app.texts())

            app.click(R.id.buttonEdit)
            app.waitForScreen<MoreProfileEditFragment>()
            // The form fills in after the screen appears; waiting for the name ensures the
            // position edit lands on a loaded form.
            app.waitFor("the form") { app.edit(R.id.editFio).text.toString() == "Мария Соколова" }
            app.edit(R.id.editPosition).setText("Руководитель отдела")
            app.click(R.id.buttonUpdate)
            app.waitForScreen<MoreProfileFragment>()
            app.waitForText("Руководитель отдела")
        }
    }

    @Test
    fun userWithoutStartScreenIsSentToTheProfileAndMustChooseOne() {
        server = StubServer()
        TestSession.signIn()
        // Runs before FragmentScreens is created, so the app starts with no start screen and opens
        // the profile instead of the menu.
        FragmentScreens.clearStartFeature()
        FragmentScreens().use { app ->
            app.waitForScreen<MoreProfileFragment>()
            app.click(R.id.buttonEdit)
            val edit = app.waitForScreen<MoreProfileEditFragment>()
            app.waitFor("the form") { app.edit(R.id.editFio).text.toString() == "Мария Соколова" }
            // Without a chosen start screen the update is refused: the form stays open and its
            // start-screen field shows the error checked below.
            app.click(R.id.buttonUpdate)
            assertEquals("Выберите стартовую страницу",
                edit.requireView().findViewById<TextInputLayout>(R.id.tilStartScreen).error?.toString())

            // The start-screen sheet sets it.
            val field = app.edit(R.id.editStartScreen)
            val time = SystemClock.uptimeMillis()
            // The field opens its sheet on a touch-up, not a click, so a bare ACTION_UP at (0, 0)
            // with equal down and event times is dispatched.
            field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0f, 0f, 0))
            app.waitFor("the sheet") { edit.childFragmentManager.findFragmentByTag("ProfileEditStartScreenBSFragment")?.view?.isShown == true }
            val sheet = edit.childFragmentManager.findFragmentByTag("ProfileEditStartScreenBSFragment") as DialogFragment
            // The sheet is a dialog in its own window, so its text is searched in that window's
            // decor view rather than the activity's.
            app.clickText("Создание ТС", sheet.dialog!!.window!!.decorView)
            assertEquals("Создание ТС", field.text.toString())
            app.click(R.id.buttonUpdate)
            app.waitForScreen<MoreProfileFragment>()
            app.waitForText("Создание ТС")

            // The sheet shown again closes when the system recreates the screen (a rotation).
            app.click(R.id.buttonEdit)
            val form = app.waitForScreen<MoreProfileEditFragment>()
            app.waitFor("the form") { app.edit(R.id.editFio).text.toString() == "Мария Соколова" }
            // Reuses the earlier timestamp; the field only needs the ACTION_UP, not a fresh time.
            app.edit(R.id.editStartScreen).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0f, 0f, 0))
            app.waitFor("the sheet") { form.childFragmentManager.findFragmentByTag("ProfileEditStartScreenBSFragment")?.view?.isShown == true }
            app.recreate()
            // After recreation the screen is a new fragment instance, so the sheet is looked up in
            // the restored one's child manager.
            val restored = app.waitForScreen<MoreProfileEditFragment>()
            app.waitFor("the sheet closed") { restored.childFragmentManager.findFragmentByTag("ProfileEditStartScreenBSFragment") == null }
        }
    }

    @Test
    fun rulesAboutOfferPersonalDataAndSupportOpen() {
        openMore().use { app ->
            app.click(R.id.buttonRules)
            val rules = app.waitForScreen<MoreRulesFragment>()
            val tabs = rules.requireView().findViewById<TabLayout>(R.id.tabLayout)
            // Both tab titles are checked in order: index 0 is ФЛ, index 1 is ТС.
            assertEquals(listOf("ФЛ", "ТС"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            tabs.getTabAt(1)!!.select()
            app.activity.onBackPressed()

            app.waitForScreen<MoreMainFragment>()
            app.click(R.id.button_about_application)
            app.waitForScreen<MoreAboutApplicationFragment>()
            app.waitForText("Версия 3.15.10(320)")
            app.click(R.id.buttonBack)

            app.waitForScreen<MoreMainFragment>()
            app.click(R.id.buttonOffer)
            app.waitForScreen<MoreOfferFragment>()
            app.waitForText(app.activity.getString(R.string.more_offer_text))
            app.click(R.id.buttonBack)

            app.waitForScreen<MoreMainFragment>()
            app.click(R.id.buttonPersonalData)
            app.waitForScreen<MorePersonalDataFragment>()
            app.waitForText(app.activity.getString(R.string.more_personal_data_text))
            app.click(R.id.buttonBack)

            app.waitForScreen<MoreMainFragment>()
            app.click(R.id.buttonSupport)
            app.waitForScreen<MoreSupportFragment>()
            app.click(R.id.buttonCall)
            // nextStartedActivity hands back the started intents one at a time in launch order, so
            // the dial intent comes before the chooser.
            val dial = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            // The part of the dial URI after its scheme must equal the support phone string
            // exactly.
            assertEquals(app.activity.getString(R.string.more_support_phone_number), dial.data!!.schemeSpecificPart)
            app.click(R.id.buttonSendEmail)
            val chooser = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the mail intent in EXTRA_INTENT; its recipients must be exactly
            // the single support address.
            val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(listOf(app.activity.getString(R.string.more_support_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
    }

    @Test
    fun signOutReturnsToSignIn() {
        openMore().use { app ->
            app.click(R.id.buttonSignOut)
            app.waitForScreen<SignInFragment>()
            val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth_date", Context.MODE_PRIVATE)
            // The tokens sit in the auth_date preferences; the wait allows their removal to finish
            // after the sign-in screen appears.
            app.waitFor("the tokens to go") { !prefs.contains("access_token") }
        }
    }
}
