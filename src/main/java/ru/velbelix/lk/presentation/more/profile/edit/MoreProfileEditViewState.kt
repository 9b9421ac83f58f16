/*
 * Stands between the presenter and the attached views, so calls made while no view is attached are
 * not lost. Each override wraps its arguments in a command and queues it with beforeApply. It then
 * forwards the call to every attached view and finishes with afterApply. The inner command classes
 * carry the arguments and a tag plus strategy, which decide how the queue keeps or drops them.
 * When a view attaches later, the queued commands are replayed through their apply methods.
 */
package ru.velbelix.lk.presentation.more.profile.edit

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User

class `MoreProfileEditView$$State` : MvpViewState<MoreProfileEditView>(), MoreProfileEditView {

    override fun showUser(user: User, features: List<FeatureType>) {
        val command = ShowUserCommand(user, features)
        // Queues the command first, so it is kept even when no view is attached.
        viewCommands.beforeApply(command)

        // When no view is attached, afterApply is skipped. The command stays queued until a view
        // attaches and then replays.
        if (hasNotView()) return

        // Every attached view receives the same call, not just one.
        views.forEach {
            it.showUser(user, features)
        }

        // For one-execution commands this removes the entry, so it is not delivered again on the
        // next attach.
        viewCommands.afterApply(command)
    }


    override fun showProgress(isVisible: Boolean) {
        val command = ShowProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }


    override fun showError(isVisible: Boolean) {
        val command = ShowErrorCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showError(isVisible)
        }

        viewCommands.afterApply(command)
    }


    override fun showUpdateUserProgress(isVisible: Boolean) {
        val command = ShowUpdateUserProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showUpdateUserProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }


    override fun showFieldsErrors(phoneHasError: Boolean, officePhoneHasError: Boolean,
                                  featureTypeHasError: Boolean) {
        val command = ShowFieldsErrorsCommand(phoneHasError, officePhoneHasError, featureTypeHasError)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showFieldsErrors(phoneHasError, officePhoneHasError, featureTypeHasError)
        }

        viewCommands.afterApply(command)
    }


    override fun showUpdatedSuccess() {
        val command = ShowUpdatedSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showUpdatedSuccess()
        }

        viewCommands.afterApply(command)
    }


    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showMessage(message)
        }

        viewCommands.afterApply(command)
    }


    /**
     * ViewCommands
     */

    inner class ShowUserCommand(val user: User, val features: List<FeatureType>) : ViewCommand<MoreProfileEditView>("showUser", OneExecutionStateStrategy::class.java) {
        /**
         * Runs only when the queue replays this command to a view that attached later.
         */
        override fun apply(view: MoreProfileEditView) {
            view.showUser(user, features)
        }
    }


    /**
     * A newer command with the tag "showProgress" replaces the older one, so after false follows
     * true only false is replayed.
     */
    inner class ShowProgressCommand(val isVisible: Boolean) : ViewCommand<MoreProfileEditView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MoreProfileEditView) {
            view.showProgress(isVisible)
        }
    }


    /**
     * Same rule as progress: the last error visibility wins on reattach.
     */
    inner class ShowErrorCommand(val isVisible: Boolean) : ViewCommand<MoreProfileEditView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MoreProfileEditView) {
            view.showError(isVisible)
        }
    }


    /**
     * Tracked under its own tag, so the update progress is kept apart from the initial load
     * progress.
     */
    inner class ShowUpdateUserProgressCommand(val isVisible: Boolean) : ViewCommand<MoreProfileEditView>("showUpdateUserProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MoreProfileEditView) {
            view.showUpdateUserProgress(isVisible)
        }
    }


    /**
     * A one-shot command, so the field error flags are not replayed to a view that attaches after
     * they were delivered.
     */
    inner class ShowFieldsErrorsCommand(val phoneHasError: Boolean, val officePhoneHasError: Boolean, val featureTypeHasError: Boolean) : ViewCommand<MoreProfileEditView>("showFieldsErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoreProfileEditView) {
            view.showFieldsErrors(phoneHasError, officePhoneHasError, featureTypeHasError)
        }
    }


    /**
     * The success notice is shown once per completed update and is not repeated on a later attach.
     */
    inner class ShowUpdatedSuccessCommand : ViewCommand<MoreProfileEditView>("showUpdatedSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoreProfileEditView) {
            view.showUpdatedSuccess()
        }
    }


    /**
     * Each message is a separate one-execution command. Two messages sent while detached both stay
     * queued until delivered.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<MoreProfileEditView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MoreProfileEditView) {
            view.showMessage(message)
        }
    }

}
