/*
 * Drives the start screen: coldStart fetches the server's version info, compares it with the local
 * version, and then either asks for an update, reports a start error or moves on to the user. When
 * a session exists, the user's hints are loaded and the app is shown as ready; otherwise sign-in
 * is shown, and onSignInClicked builds an authorization request for the view. After authorization,
 * onAuthDone saves the tokens from App.authState and loads the user. One disposable field holds
 * the current request, so each new request cancels the one before.
 */
package ru.velbelix.lk.ui.compose.start

import android.net.Uri
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.ResponseTypeValues
import ru.velbelix.lk.App
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.interactor.ClientInteractor
import ru.velbelix.lk.model.interactor.SessionInteractor
import ru.velbelix.lk.model.interactor.SignInteractor
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import timber.log.Timber
import javax.inject.Inject

@InjectViewState
class StartPresenter @Inject constructor(
    private val sessionInteractor: SessionInteractor,
    private val userInteractor: UserInteractor,
    private val signInteractor: SignInteractor,
    private val clientInteractor: ClientInteractor,
    private val errorHandler: ErrorHandler,
    private val prefs: Prefs
) : BasePresenter<StartView>() {

    /**
     * Only the latest subscription is kept, and every request method disposes it before
     * subscribing again.
     */
    private var disposable: Disposable? = null
    /**
     * Cached by loadUserData on success and null until then, so getUserHints returns an empty list
     * before any load.
     */
    private var user: User? = null

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    fun coldStart(localVersion: String) {
        checkMinVersion(localVersion)
    }

    private fun checkMinVersion(localVersion: String) {
        disposable?.dispose()
        val single = clientInteractor.getMinVersion()
        disposable = single.subscribe({ info ->
            val mVersion = info.version

            // A missing or blank version can't be compared, so startup stops with an error.
            if (mVersion == null || mVersion.isBlank()) {
                viewState.showStartError()
                return@subscribe
            }

            // Non-numeric parts, or a local version with fewer parts than the server's, throw from
            // toInt or indexing, and the catch turns that into a start error.
            try {
                val mForced = info.isForced  ?: false
                val hasNewMajorVersion = hasNewMajorVersion(localVersion, mVersion)
                val hasNewVersion = hasNewVersion(localVersion, mVersion)
                // A missing or blank flag falls back to the built-in default.
                val mDocumentFlag = info.documentFlag?.takeIf { it.isNotBlank() } ?: "avtoraport"

                viewState.saveDocumentFlag(mDocumentFlag)

                // Example: local 2.4.1-debug against server 3.0.0 is a major bump and gets a
                // forced dialog; against server 2.5.0 the dialog is forced only if isForced is
                // set, and optional otherwise.
                if (hasNewMajorVersion || (mForced && hasNewVersion)) {
                    viewState.showUpdateDialog(
                        sessionInteractor.isSignedIn(),
                        true,
                        info.titleForced ?: info.title ?: "",
                        info.commentForced ?: info.comment ?: "Требуется обновить приложение"
                    )
                    return@subscribe
                } else if (hasNewVersion) {
                    viewState.showUpdateDialog(
                        sessionInteractor.isSignedIn(),
                        false,
                        info.title ?: "",
                        info.comment ?: "Доступна новая версия приложения"
                    )
                    return@subscribe
                }

                // Reached only when no update is offered, since both dialog branches return.
                loadUserData()

            } catch (ignored: Exception) {
                viewState.showStartError()
            }
        }, { err ->
            Timber.e(err)
            viewState.showStartError()
        })
    }

    private fun hasNewMajorVersion(local: String, server: String): Boolean {
        val serverNodes = server.split(".")
        val localNodes = local.split("-")[0].split(".")
        // Only the first part counts: local 2.9 against server 3.0 gives true (3 > 2), while local
        // 3.1 against server 3.0 gives false.
        return serverNodes[0].toInt() > localNodes[0].toInt()
    }

    // Compares versions part by part; anything after '-' in the local version is ignored
    private fun hasNewVersion(local: String, server: String): Boolean {
        val serverNodes = server.split(".")
        val localNodes = local.split("-")[0].split(".")

        // The first differing part decides: local 2.4.1 against server 2.5.0 returns true at index
        // 1. Equal versions fall through to false, and local parts beyond the server's count are
        // never read.
        serverNodes.forEachIndexed { index, node ->
            val localNode = localNodes[index].toInt()

            if (localNode > node.toInt())
                return false

            if (node.toInt() > localNode)
                return true
        }

        return false
    }

    private fun loadUserData() {
        if (sessionInteractor.isSignedIn()) {
            disposable?.dispose()
            // The user is cached as a side effect and then reduced to its non-null hints, or to an
            // empty list when there are none.
            val single = userInteractor.getUser().doOnSuccess { user = it }.map { user -> user.advanced.hints?.filterNotNull() ?: emptyList() }
            disposable = single.subscribe({ hints ->
                viewState.showAppReady(hints)
            }, { err ->
                Timber.e(err)
                // A failed user load still opens the app, only without hints.
                viewState.showAppReady(emptyList())
            })
        } else viewState.showSignIn()
    }

    fun onSignInClicked() {
        doSignIn()
    }

    private fun doSignIn() {
        val serviceConfig = App.getAuthServiceConfig()

        // A fresh AuthState replaces any earlier one in App; onAuthDone later reads the tokens
        // from App.authState.
        App.authState = AuthState(serviceConfig)

        val builder = AuthorizationRequest.Builder(
            serviceConfig,
            "YOUR_CLIENT_ID",
            ResponseTypeValues.CODE,
            Uri.parse("ru.velbelix.lk://callback")
        )

        // The built request goes to the view, and nothing here starts the authorization itself.
        viewState.showAuthReady(builder.build())
    }

    fun confirm2FAWarned(onComplete: () -> Unit) {
        disposable?.dispose()
        val single = userInteractor.confirm2FAWarned()
        // onComplete runs on both success and failure, so the caller always proceeds.
        disposable = single.subscribe({ onComplete() }) { err ->
            Timber.e(err)
            onComplete()
        }
    }

    fun getUserHints() = user?.advanced?.hints ?: emptyList()

    fun onAuthDone() {
        // A missing state or missing tokens are saved as empty strings and a 0 expiry rather than
        // skipped.
        val at = App.authState?.accessToken.orEmpty()
        val rt = App.authState?.refreshToken.orEmpty()
        val expiredAt = App.authState?.accessTokenExpirationTime ?: 0L
        prefs.saveSignCredentials(at, rt, expiredAt)
        loadUserData()
    }


    fun onSignOut() {
        // The completion callback is empty, so nothing on this screen reacts to sign-out.
        sessionInteractor.signOut {
        }
    }

    fun getPasswordRestoreLink(): String {
        return "https://auth.provider.example/realms/main/login-actions/reset-credentials?client_id=YOUR_CLIENT_ID"
    }
}
