/*
 * Drives the sign-in form. It checks that login and password are not blank, then calls the sign-in
 * interactor and, on success, makes the menu screen the new root of the flow. A spinner is shown
 * while the request runs and hidden when it ends, whatever the outcome. Errors pass through
 * ErrorHandler, which may turn them into a message for the view. Forgot-password opens an external
 * page, and back finishes the whole flow.
 */
package ru.velbelix.lk.presentation.sign.`in`

import android.net.Uri

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.Screens
import ru.velbelix.lk.model.interactor.SignInteractor
import ru.velbelix.lk.model.system.flow.FlowRouter
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler

@InjectViewState
class SignInPresenter @Inject constructor(
    private val signInteractor: SignInteractor,
    private val router: FlowRouter,
    private val errorHandler: ErrorHandler
) : BasePresenter<SignInView>() {

    fun signInClicked(login: String, password: String) {
        // Blank fields stop here and send no request.
        if (fieldsHasError(login, password)) return

        signInteractor.signIn(login, password)
            .doOnSubscribe { viewState.showProgress(true) }
            .doAfterTerminate { viewState.showProgress(false) }
            .subscribe({
                router.newRootFlow(Screens.MenuScreen)
            }, {
                // The handler receives the error and a callback that shows any message it
                // produces.
                errorHandler.proceedSignIn(it) { viewState.showMessage(it) }
            }
        ).connect()
    }

    fun onForgotClicked() {
        router.navigateTo(Screens.ExternalScreen(Uri.parse("https://my.service-portal.example/restore")))
    }

    fun onBackPressed() = router.finishFlow()

    /**
     * Example: login "a" and password "  " give isBlank false and true, so the view gets
     * showFieldsErrors(false, true) and the method returns true. Whitespace-only input counts as
     * empty.
     */
    private fun fieldsHasError(login: String, password: String): Boolean {
        val loginIsEmpty = login.isBlank()
        val passwordIsEmpty = password.isBlank()

        if (loginIsEmpty || passwordIsEmpty) {
            viewState.showFieldsErrors(loginIsEmpty, passwordIsEmpty)
            return true
        } else {
            return false
        }
    }

}
