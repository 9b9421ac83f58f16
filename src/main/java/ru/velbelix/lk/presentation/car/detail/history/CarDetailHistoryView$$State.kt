package ru.velbelix.lk.presentation.car.detail.history

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.velbelix.lk.entity.car.history.CarCardCheckingHistory

// Moxy resolves this class by its name, so the "$$" suffix must stay.
class `CarDetailHistoryView$$State` : MvpViewState<CarDetailHistoryView>(), CarDetailHistoryView {

    class ShowProgressCommand(
        val isVisible: Boolean
    ) : ViewCommand<CarDetailHistoryView>("showProgress", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: CarDetailHistoryView) {
            view.showProgress(isVisible)
        }
    }

    class ShowLoadErrorCommand(
        val isVisible: Boolean
    ) : ViewCommand<CarDetailHistoryView>("showLoadError", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: CarDetailHistoryView) {
            view.showLoadError(isVisible)
        }
    }

    class ShowEmptyCommand(
        val isVisible: Boolean
    ) : ViewCommand<CarDetailHistoryView>("showEmpty", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: CarDetailHistoryView) {
            view.showEmpty(isVisible)
        }
    }

    class ShowFullReportButtonContentCommand(
        val isVisible: Boolean
    ) : ViewCommand<CarDetailHistoryView>("showFullReportButtonContent", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: CarDetailHistoryView) {
            view.showFullReportButtonContent(isVisible)
        }
    }

    class ShowHistoryCommand(
        val items: List<CarCardCheckingHistory>
    ) : ViewCommand<CarDetailHistoryView>("showHistory", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: CarDetailHistoryView) {
            view.showHistory(items)
        }
    }

    class ShowMessageCommand(
        val message: String
    ) : ViewCommand<CarDetailHistoryView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarDetailHistoryView) {
            view.showMessage(message)
        }
    }


    override fun showProgress(isVisible: Boolean) {
        val command = ShowProgressCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgress(isVisible) }
        viewCommands.afterApply(command)
    }

    override fun showLoadError(isVisible: Boolean) {
        val command = ShowLoadErrorCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showLoadError(isVisible) }
        viewCommands.afterApply(command)
    }

    override fun showEmpty(isVisible: Boolean) {
        val command = ShowEmptyCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showEmpty(isVisible) }
        viewCommands.afterApply(command)
    }

    override fun showFullReportButtonContent(isVisible: Boolean) {
        val command = ShowFullReportButtonContentCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showFullReportButtonContent(isVisible) }
        viewCommands.afterApply(command)
    }

    override fun showHistory(items: List<CarCardCheckingHistory>) {
        val command = ShowHistoryCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showHistory(items) }
        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMessage(message) }
        viewCommands.afterApply(command)
    }


}
