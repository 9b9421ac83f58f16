/*
 * Records every StartView call as a ViewCommand so that Moxy can queue it for views. Each override
 * builds a command, registers it with viewCommands, forwards the call to all attached views and
 * then marks it applied. If no view is attached, the command stays queued, and on attach Moxy runs
 * it through the inner class's apply. All commands here use OneExecutionStateStrategy, matching
 * the interface annotation.
 */
package ru.velbelix.lk.ui.compose.start

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import net.openid.appauth.AuthorizationRequest
import ru.velbelix.lk.entity.user.UserHint

/**
 * It is both the state holder and a StartView, so the presenter's viewState calls land here before
 * reaching any real view.
 */
class `StartView$$State` : MvpViewState<StartView>(), StartView {

    override fun showSignIn() {
        val command: ViewCommand<StartView> = ShowSignInCommand()

        // Registering before the view check is what keeps the command when no view is attached.
        viewCommands.beforeApply(command)

        // With no views attached, returning here leaves the command queued for the next attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSignIn()
        }

        // afterApply lets the one-execution strategy drop the command now that the views have
        // received it, so a reattached view does not see it again.
        viewCommands.afterApply(command)
    }

    override fun showAppReady(hints: List<UserHint>) {
        val command: ViewCommand<StartView> = ShowAppReadyCommand(hints)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAppReady(hints)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command: ViewCommand<StartView> = ShowErrorCommand(message)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun showStartError() {
        val command: ViewCommand<StartView> = ShowStartErrorCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showStartError()
        }

        viewCommands.afterApply(command)
    }

    override fun showUpdateDialog(isSignedIn: Boolean, isForced: Boolean, title: String, message: String) {
        val command: ViewCommand<StartView> = ShowUpdateDialogCommand(isSignedIn, isForced, title, message)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showUpdateDialog(isSignedIn, isForced, title, message)
        }

        viewCommands.afterApply(command)
    }

    override fun saveDocumentFlag(type: String) {
        val command: ViewCommand<StartView> = SaveDocumentFlagCommand(type)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.saveDocumentFlag(type)
        }

        viewCommands.afterApply(command)
    }

    override fun showAuthReady(authRequest: AuthorizationRequest) {
        val command: ViewCommand<StartView> = ShowAuthReadyCommand(authRequest)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showAuthReady( authRequest)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the call's arguments and repeats the same StartView method in
     * apply; the first constructor argument is the command's tag.
     */
    inner class ShowSignInCommand : ViewCommand<StartView>("showSignIn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StartView) {
            view.showSignIn()
        }
    }

    inner class ShowAppReadyCommand(val hints: List<UserHint>) : ViewCommand<StartView>("showAppReady", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StartView) {
            view.showAppReady(hints)
        }
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<StartView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StartView) {
            view.showError(message)
        }
    }

    inner class ShowStartErrorCommand : ViewCommand<StartView>("showStartError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StartView) {
            view.showStartError()
        }
    }

    /**
     * All four dialog arguments are kept, so a queued update prompt still carries its forced flag
     * and texts when a view attaches.
     */
    inner class ShowUpdateDialogCommand(val isSignedIn: Boolean, val isForced: Boolean, val title: String, val message: String) : ViewCommand<StartView>("showUpdateDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StartView) {
            view.showUpdateDialog(isSignedIn, isForced, title, message)
        }
    }

    inner class SaveDocumentFlagCommand(val type: String) : ViewCommand<StartView>("saveDocumentFlag", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StartView) {
            view.saveDocumentFlag(type)
        }
    }

    /**
     * The AuthorizationRequest is held by reference, so a queued command hands the view the same
     * request the presenter built.
     */
    inner class ShowAuthReadyCommand(val authRequest: AuthorizationRequest) : ViewCommand<StartView>("showAuthReady", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StartView) {
            view.showAuthReady( authRequest)
        }
    }
}
