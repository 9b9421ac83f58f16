/*
 * Sits between the presenter and the attached views. Each show call wraps its argument in a
 * command, records it in the buffer and forwards it to every attached view, then marks it applied.
 * When no view is attached, the method stops after beforeApply, so the command stays buffered and
 * is replayed once a view attaches. Each command's strategy decides what the buffer keeps.
 * AddToEndSingleStrategy keeps only the latest command with that tag, and
 * OneExecutionStateStrategy drops a command once it has been applied.
 */
package ru.velbelix.lk.presentation.car.detail.report

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `CarDetailReportView$$State` : MvpViewState<CarDetailReportView>(), CarDetailReportView {

    override fun showProgress(isVisible: Boolean) {
        val command = ShowProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        // Returning before afterApply leaves the command pending, so a message sent while detached
        // waits for the next view instead of being lost.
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

    override fun showReport(url: String) {
        val command = ShowReportCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showReport(url)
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
     * Holds the requested flag; because of AddToEndSingleStrategy, showProgress(true) then
     * showProgress(false) leaves only the false command to replay.
     */
    inner class ShowProgressCommand(@JvmField val isVisible: Boolean) :
        ViewCommand<CarDetailReportView>("showProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CarDetailReportView) {
            view.showProgress(isVisible)
        }
    }

    inner class ShowErrorCommand(@JvmField val isVisible: Boolean) :
        ViewCommand<CarDetailReportView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CarDetailReportView) {
            view.showError(isVisible)
        }
    }

    inner class ShowReportCommand(@JvmField val url: String) :
        ViewCommand<CarDetailReportView>("showReport", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CarDetailReportView) {
            view.showReport(url)
        }
    }

    inner class ShowMessageCommand(@JvmField val message: String) :
        ViewCommand<CarDetailReportView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CarDetailReportView) {
            view.showMessage(message)
        }
    }
}
