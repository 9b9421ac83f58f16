/*
 * Walks the sign-in screen of a signed-out app under Robolectric: empty fields, the
 * forgotten-password link, a refused password and then the right one. The right password opens the
 * menu and the user's start screen. The same FragmentScreens and sign-in fragment are used
 * throughout, and tearDown closes the server and resets Toothpick.
 */
package ru.velbelix.lk.ui.sign

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.velbelix.lk.FragmentScreens
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.ui.individual.save.IndividualSaveFragment
import ru.velbelix.lk.ui.menu.MenuFragment
import ru.velbelix.lk.ui.sign.`in`.SignInFragment
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class SignFlowTest {

    private var server: StubServer? = null

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            // Only forces StubServer's class initialisation.
            StubServer.PORT
        }
    }

    @After
    fun tearDown() {
        server?.close()
        Toothpick.reset()
    }

    @Test
    fun signedOutStartShowsSignInWhichOpensTheMenu() {
        server = StubServer()
        // No TestSession.signIn, so the app has no tokens and starts on the sign-in screen.
        FragmentScreens().use { app ->
            val screen = app.waitForScreen<SignInFragment>()

            // Blank fields stop at their errors; the sign-in screen stays.
            app.click(R.id.buttonSignIn)
            // Both fields are blank, so each layout shows its own error, login first.
            assertEquals(listOf(app.activity.getString(R.string.sign_in_error_login), app.activity.getString(R.string.sign_in_error_password)),
                listOf(R.id.tilLogin, R.id.tilPassword).map { screen.requireView().findViewById<TextInputLayout>(it).error.toString() })

            app.click(R.id.buttonForgot)
            val link = shadowOf(app.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            // Forgot opens the restore page through a VIEW intent.
            assertEquals("https://my.service-portal.example/restore", link.dataString)

            // A wrong password is refused by the sign-in service and told on the sign-in screen.
            screen.requireView().findViewById<EditText>(R.id.editLogin).setText("operator")
            screen.requireView().findViewById<EditText>(R.id.editPassword).setText("wrong")
            app.click(R.id.buttonSignIn)
            val refused = app.activity.getString(R.string.sign_in_error_incorrect_login_or_password)
            app.waitFor("the error") {
                // findViewsWithText matches any view under the window whose text contains the
                // message, ignoring case.
                arrayListOf<View>().also { app.activity.window.decorView.findViewsWithText(it, refused, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
            }

            // The stand-in's login and password: the menu loads the user (its start screen opens)
            // and the session holds, with no landing on the start activity.
            screen.requireView().findViewById<EditText>(R.id.editPassword).setText("secret")
            app.click(R.id.buttonSignIn)
            app.waitFor("the menu") { app.activity.supportFragmentManager.findFragmentById(R.id.container) is MenuFragment }
            app.waitForScreen<IndividualSaveFragment>()
            // No activity was started, so the signed-in app stays in this one.
            assertNull(shadowOf(app.activity.application).nextStartedActivity)
        }
    }
}
