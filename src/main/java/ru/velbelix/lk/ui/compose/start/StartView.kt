/*
 * Declares the commands the start screen receives: sign-in, readiness with hints, errors, update
 * prompts, the document flag and the authorization request.
 */
package ru.velbelix.lk.ui.compose.start

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import net.openid.appauth.AuthorizationRequest
import ru.velbelix.lk.entity.user.UserHint

/**
 * Every command uses the one-execution strategy, so a command is applied once and not replayed to
 * views that attach later.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface StartView : MvpView {

    fun showSignIn()
    fun showAppReady(hints: List<UserHint>)
    fun showError(message: String)
    fun showStartError()
    fun showUpdateDialog(isSignedIn: Boolean, isForced: Boolean, title: String, message: String)
    fun saveDocumentFlag(type: String)
    fun showAuthReady (authRequest: AuthorizationRequest)
}
