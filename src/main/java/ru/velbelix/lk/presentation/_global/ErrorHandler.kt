/*
 * Routes errors either to a caller-supplied message callback or to a forced sign-out. proceed is
 * the base routine. proceedSignIn, proceedIndividualSave and proceedCarSearch first handle
 * specific server error shapes and otherwise fall back to proceed. Authorization failures are
 * pushed into a relay that is subscribed once, at construction, so that sign-out runs on the UI
 * scheduler.
 */
package ru.velbelix.lk.presentation._global

import com.jakewharton.rxrelay2.PublishRelay
import ru.velbelix.lk.App
import ru.velbelix.lk.R
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.model.data.server.TokenInvalidError
import ru.velbelix.lk.model.interactor.SessionInteractor
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.model.system.SchedulersProvider
import ru.velbelix.lk.model.system.message.SystemMessageNotifier
import ru.velbelix.lk.util.userMessage
import ru.terrakok.cicerone.Router
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ErrorHandler @Inject constructor(
    private val router: Router,
    private val sessionInteractor: SessionInteractor,
    private val systemMessageNotifier: SystemMessageNotifier,
    private val resourceManager: ResourceManager,
    private val schedulers: SchedulersProvider
) {
    /**
     * Auth failures from many callers are gathered here so that a burst of them collapses into one
     * sign-out; the Boolean value itself is ignored.
     */
    private val authErrorRelay: PublishRelay<Boolean> = PublishRelay.create()

    init {
        subscribeOnAuthErrors()
    }

    /**
     * A 401 ServerError or any TokenInvalidError triggers sign-out without calling the listener;
     * every other error reaches messageListener as a user message.
     */
    fun proceed(error: Throwable, messageListener: (String) -> Unit = {}) {
        Timber.e(error)

        if (error is ServerError) {
            if (error.errorCode == 401) authErrorRelay.accept(true) else messageListener(error.userMessage(resourceManager))
        } else if (error is TokenInvalidError) {
            authErrorRelay.accept(true)
        } else {
            messageListener(error.userMessage(resourceManager))
        }
    }

    fun proceedSignIn(error: Throwable, messageListener: (String) -> Unit = {}) {
        Timber.e(error)

        if (error is ServerError) {
            when (error.errorCode) {
                // At sign-in both 400 and 401 show the wrong-credentials text, so a 401 here does
                // not sign the user out.
                400, 401 -> messageListener(resourceManager.getString(R.string.sign_in_error_incorrect_login_or_password))
                else -> proceed(error, messageListener)
            }
        } else proceed(error, messageListener)
    }

    fun proceedIndividualSave(
        error: Throwable,
        validateListener: (Boolean) -> Unit = {},
        messageListener: (String) -> Unit = {}
    ) {
        // Set only when the body holds data.error_message as a String; in that case a message
        // containing "inn" goes to validateListener and any other message goes to proceed.
        var parsed = false

        if (error is ServerError) {
            (((error.error["data"] as? Map<*, *>)?.get("error_message")) as? String)?.also { message ->
                if (message.contains("inn")) validateListener(true) else proceed(error, messageListener)
                parsed = true
            }
        }

        if (parsed.not()) proceed(error, messageListener)
    }

    fun proceedCarSearch(
        error: Throwable,
        notFoundListener: () -> Unit = {},
        badInfoListener: () -> Unit = {},
        messageListener: (String) -> Unit = {}
    ) {
        var parsed = false

        if (error is ServerError) {
            when (error.errorCode) {
                404 -> notFoundListener()
                400 -> badInfoListener()
                else -> proceed(error, messageListener)
            }

            // Every ServerError counts as handled, including those delegated to proceed, so the
            // fallback below only sees non-server errors.
            parsed = true
        }

        if (parsed.not()) proceed(error, messageListener)
    }

    private fun subscribeOnAuthErrors() {
        // throttleFirst keeps the first signal in each 50 ms window, so three 401s arriving within
        // 20 ms cause one signOut.
        authErrorRelay
            .throttleFirst(50, TimeUnit.MILLISECONDS)
            .observeOn(schedulers.ui())
            .subscribe { signOut() }
    }

    private fun signOut() {
        // The callback is empty, so the notice and the session-expiry hook run at once without
        // waiting for sign-out to finish.
        sessionInteractor.signOut(callback = {})
        systemMessageNotifier.send(resourceManager.getString(R.string.error_session_expired))
        App.onSessionExpired()
    }
}
