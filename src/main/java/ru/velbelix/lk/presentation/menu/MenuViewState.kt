/*
 * Sits between the presenter and the attached MenuView instances, recording each call as a command
 * so Moxy can replay it by its strategy. Every method keeps the same order: build the command, let
 * the queue record it, stop if no view is attached, forward to each view, then call afterApply.
 */
package ru.velbelix.lk.presentation.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.user.FeatureType

open class `MenuView$$State` : MvpViewState<MenuView>(), MenuView {

    override fun showInitialProgress(isVisible: Boolean) {
        val command = ShowInitialProgressCommand(isVisible)
        // Recording comes before the view check, so a call made while detached is kept; for
        // example, showError(true) with no view is applied when a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showInitialProgress(isVisible)
        }

        // afterApply lets the strategy decide whether the command stays queued once the views have
        // run it.
        viewCommands.afterApply(command)
    }

    inner class ShowInitialProgressCommand(val isVisible: Boolean) :
        ViewCommand<MenuView>("showInitialProgress", AddToEndSingleStrategy::class.java) {

        /**
         * The queue calls this when replaying the stored value to a newly attached view.
         */
        override fun apply(view: MenuView) {
            view.showInitialProgress(isVisible)
        }

    }

    override fun showError(isVisible: Boolean) {
        val command = ShowErrorCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val isVisible: Boolean) :
        ViewCommand<MenuView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MenuView) {
            view.showError(isVisible)
        }

    }

    override fun showApp(featureType: FeatureType?) {
        val command = ShowAppCommand(featureType)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showApp(featureType)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowAppCommand(val featureType: FeatureType?) :
        ViewCommand<MenuView>("showApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MenuView) {
            view.showApp(featureType)
        }

    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Uses the one-execution strategy, so the message is removed after delivery instead of being
     * replayed.
     */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<MenuView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MenuView) {
            view.showMessage(message)
        }

    }

}
