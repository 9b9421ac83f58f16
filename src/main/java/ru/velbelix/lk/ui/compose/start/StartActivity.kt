/*
 * Runs the launch flow from one activity whose composable content switches on a screen state. The
 * screen is LOADING during the presenter's start check, then SIGN_IN, START_ERROR or WARNING_2FA
 * as the presenter calls back through StartView, with an optional update dialog drawn over any of
 * them. Sign-in launches the AppAuth page through an activity-result launcher, then exchanges the
 * code for tokens on the shared App.authService and updates App.authState before telling the
 * presenter. Reaching main always starts MainActivity and finishes this activity.
 */
package ru.velbelix.lk.ui.compose.start

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import javax.net.ssl.HttpsURLConnection
import moxy.MvpAppCompatActivity
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import ru.velbelix.lk.App
import ru.velbelix.lk.R
import ru.velbelix.lk.di.DI
import ru.velbelix.lk.entity.user.UserHint
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.main.MainActivity
import toothpick.Toothpick

/**
 * Start screen: the version gate, then sign-in through the OAuth service, then the 2FA warning
 * when the user's hints ask for it, then the main screen.
 */
class StartActivity : MvpAppCompatActivity(), StartView {

    /**
     * Because presenter is lateinit, it must be assigned before startApp or any click reaches it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: StartPresenter

    fun providePresenter(): StartPresenter =
        Toothpick.openScope(DI.APP_SCOPE).getInstance(StartPresenter::class.java)

    private enum class Screen { LOADING, SIGN_IN, START_ERROR, WARNING_2FA }

    /**
     * These three states belong to the activity instance and are not put into the saved bundle. A
     * recreated activity therefore begins again from LOADING, with no error and no dialog.
     */
    private val screen = mutableStateOf(Screen.LOADING)
    private val error = mutableStateOf<String?>(null)
    private val updateDialog = mutableStateOf<UpdateDialog?>(null)

    private class UpdateDialog(val isSignedIn: Boolean, val isForced: Boolean, val title: String, val message: String)

    /**
     * The launcher is registered in a field initializer, so registration happens during
     * construction, before the activity is started, as registerForActivityResult requires.
     */
    private val authLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A result without data returns to the sign-in screen and leaves any earlier error text as
        // it was.
        if (data == null) {
            showSignIn()
            return@registerForActivityResult
        }
        onAuthResult(AuthorizationResponse.fromIntent(data), AuthorizationException.fromIntent(data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { StartContent() }
        if (savedInstanceState == null) startApp()
    }

    override fun onDestroy() {
        // isFinishing is false on a configuration change, so the shared auth service survives
        // rotation and is disposed only when the activity closes for good.
        if (isFinishing) {
            App.authService?.dispose()
            App.authService = null
        }
        super.onDestroy()
    }

    fun startApp() {
        screen.value = Screen.LOADING
        // The installed versionName goes to the presenter for its start check, and a null
        // versionName is sent as an empty string.
        presenter.coldStart(packageManager.getPackageInfo(packageName, 0).versionName.orEmpty())
    }

    fun onSignInClicked() {
        error.value = null
        presenter.onSignInClicked()
    }

    fun dismiss2FAWarning(isNoLongerShow: Boolean) {
        // With the box checked, the presenter records the choice first and opens main through the
        // callback. Unchecked, main opens at once and nothing is recorded.
        if (isNoLongerShow) presenter.confirm2FAWarned { openMain() } else openMain()
    }

    fun callSupport() {
        // ACTION_DIAL only opens the dialer with the support number filled in; the user still
        // places the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.more_support_phone_number))))
    }

    fun emailSupport() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.more_support_email)))
        startActivity(Intent.createChooser(intent, getString(R.string.more_support_message_select_email_client)))
    }

    override fun showSignIn() {
        screen.value = Screen.SIGN_IN
    }

    override fun showAppReady(hints: List<UserHint>) {
        // Any hint whose name equals HINT_2FA shows the warning. With no such hint, including an
        // empty list, the main screen opens straight away.
        if (hints.any { it.name == HINT_2FA }) screen.value = Screen.WARNING_2FA else openMain()
    }

    override fun showError(message: String) {
        error.value = message
        // Every error lands on the sign-in screen, where SignInScreen prints it in red, and
        // onSignInClicked clears it before the next attempt.
        screen.value = Screen.SIGN_IN
    }

    override fun showStartError() {
        screen.value = Screen.START_ERROR
    }

    override fun showUpdateDialog(isSignedIn: Boolean, isForced: Boolean, title: String, message: String) {
        updateDialog.value = UpdateDialog(isSignedIn, isForced, title, message)
    }

    override fun saveDocumentFlag(type: String) {
        getSharedPreferences(Prefs.DOC_DATA, MODE_PRIVATE).edit().putString(Prefs.DOC_DATA, type).apply()
    }

    /**
     * Runs the request in the sign-in service's page; the answer comes back to [authLauncher].
     */
    override fun showAuthReady(authRequest: AuthorizationRequest) {
        // An existing shared service is reused; otherwise one is created with the default SSL
        // socket factory and stored, so onAuthResult exchanges the code on the same service.
        val service = App.authService ?: AuthorizationService(this, App.getAuthConfig(HttpsURLConnection.getDefaultSSLSocketFactory()))
        App.authService = service
        authLauncher.launch(service.getAuthorizationRequestIntent(authRequest))
    }

    /**
     * Exchanges the authorization code for tokens; the presenter saves them and loads the user.
     */
    private fun onAuthResult(response: AuthorizationResponse?, exception: AuthorizationException?) {
        // AuthState is updated before the null check, so a failed authorization is recorded there
        // too.
        App.authState?.update(response, exception)
        if (response == null) {
            showError(getString(R.string.sign_in_error))
            return
        }
        // The callback updates AuthState again with the token result. Only a token response moves
        // on to presenter.onAuthDone.
        App.authService?.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, tokenException ->
            App.authState?.update(tokenResponse, tokenException)
            if (tokenResponse != null) presenter.onAuthDone()
            else showError(getString(R.string.sign_in_error))
        }
    }

    private fun openMain() {
        // finish removes this activity, so Back from the main screen does not return to the start
        // flow.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun openStore() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    @Composable
    private fun StartContent() {
        MaterialTheme {
            // Exactly one screen is composed at a time. The dialog is composed after it, so it
            // overlays that screen.
            when (screen.value) {
                Screen.LOADING -> Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = Colors.purple)
                }
                Screen.SIGN_IN -> SignInScreen()
                Screen.START_ERROR -> NoInternetContent(this).invoke()
                Screen.WARNING_2FA -> Warning2FAScreen()
            }
            updateDialog.value?.let { UpdateDialogContent(it) }
        }
    }

    @Composable
    private fun SignInScreen() {
        Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
            Text(getString(R.string.app_name), style = MaterialTheme.typography.h5, color = Colors.textPrimary)
            error.value?.let {
                Text(it, Modifier.padding(top = 16.dp), color = Colors.red)
            }
            Button(StartScreenSignInClick(SignInClick(this@StartActivity)), Modifier.fillMaxWidth().padding(top = 32.dp)) {
                Text(getString(R.string.sign_in))
            }
            TextButton({ startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(presenter.getPasswordRestoreLink()))) }) {
                Text(getString(R.string.sign_in_restore_password), color = Colors.purple)
            }
        }
    }

    @Composable
    private fun Warning2FAScreen() {
        // The checkbox state is remembered inside this composable, so it resets to unchecked
        // whenever the warning screen leaves composition.
        val isNoLongerShowChecked = remember { mutableStateOf(false) }
        Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center) {
            Text(getString(R.string.warning_2fa_title), style = MaterialTheme.typography.h6, color = Colors.textPrimary)
            Text(getString(R.string.warning_2fa_text), Modifier.padding(vertical = 16.dp), color = Colors.textCaption)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(isNoLongerShowChecked.value, Warning2FACheckedChange(isNoLongerShowChecked))
                TextButton(Warning2FAToggle(isNoLongerShowChecked)) { Text(getString(R.string.warning_2fa_no_longer_show), color = Colors.textPrimary) }
            }
            Button(Warning2FAContinue(this@StartActivity, isNoLongerShowChecked), Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Text(getString(R.string.warning_2fa_continue))
            }
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
                TextButton(Warning2FACallSupport(this@StartActivity)) { Text(getString(R.string.warning_2fa_call_support), color = Colors.purple) }
                TextButton(Warning2FAEmailSupport(this@StartActivity)) { Text(getString(R.string.warning_2fa_email_support), color = Colors.purple) }
            }
        }
    }

    /**
     * A forced update can only be taken; an optional one can be put off, and the start goes on.
     */
    @Composable
    private fun UpdateDialogContent(dialog: UpdateDialog) {
        // later clears the dialog and resumes the flow: signed-in users go to main, and others go
        // to the sign-in screen.
        val later = {
            updateDialog.value = null
            if (dialog.isSignedIn) openMain() else showSignIn()
        }
        AlertDialog(
            onDismissRequest = { if (!dialog.isForced) later() },
            title = { Text(dialog.title) },
            text = { Text(dialog.message) },
            confirmButton = { TextButton(::openStore) { Text(getString(R.string.update_app)) } },
            dismissButton = if (dialog.isForced) null else ({ TextButton(later) { Text(getString(R.string.update_later)) } })
        )
    }

    companion object {
        private const val HINT_2FA = "info_authorization"
    }
}
