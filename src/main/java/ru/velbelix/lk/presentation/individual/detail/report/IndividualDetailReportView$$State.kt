/*
 * Records each view call as a command in the Moxy view-state queue and forwards it to every
 * attached view, so a view that attaches later gets the kept state replayed. Each override builds
 * a command, passes it to beforeApply, calls the same method on all attached views, then calls
 * afterApply. When no view is attached, the method returns right after beforeApply, so the command
 * stays queued. The inner command classes hold the argument and name a strategy class that decides
 * how the queue keeps or drops them.
 */
package ru.velbelix.lk.presentation.individual.detail.report

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `IndividualDetailReportView$$State` :
    MvpViewState<IndividualDetailReportView>(),
    IndividualDetailReportView {

    override fun showProgress(isVisible: Boolean) {
        val command = ShowProgressCommand(isVisible)
        // beforeApply runs before the no-view check, so the call is recorded even when nothing is
        // attached to show it yet.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgress(isVisible)
        }
        viewCommands.afterApply(command)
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

    override fun showReport(url: String) {
        val command = ShowReportCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showReport(url)
        }
        viewCommands.afterApply(command)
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
     * Uses the tag showProgress with AddToEndSingleStrategy, so a newer progress command replaces
     * the older one and a reattached view gets only the latest visibility.
     */
    inner class ShowProgressCommand(
        @JvmField val isVisible: Boolean
    ) : ViewCommand<IndividualDetailReportView>(
        "showProgress",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: IndividualDetailReportView) = view.showProgress(isVisible)
    }

    inner class ShowErrorCommand(
        @JvmField val isVisible: Boolean
    ) : ViewCommand<IndividualDetailReportView>(
        "showError",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: IndividualDetailReportView) = view.showError(isVisible)
    }

    inner class ShowReportCommand(
        @JvmField val url: String
    ) : ViewCommand<IndividualDetailReportView>(
        "showReport",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: IndividualDetailReportView) = view.showReport(url)
    }

    /**
     * With OneExecutionStateStrategy the message is a one-off: afterApply removes it once shown,
     * so a reattached view does not see it again.
     */
    inner class ShowMessageCommand(
        @JvmField val message: String
    ) : ViewCommand<IndividualDetailReportView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: IndividualDetailReportView) = view.showMessage(message)
    }

}
