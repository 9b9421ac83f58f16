/*
 * Records each call the presenter makes on the screen contract as a command, forwards it to every
 * attached view, and keeps the command queue that Moxy replays when a view attaches. Each method
 * follows the same order: build the command, hand it to the queue with beforeApply, stop if no
 * view is attached, call each view, then call afterApply. AddToEndSingleTagStrategy commands
 * replace any earlier queued command with the same tag, while OneExecutionStateStrategy commands
 * leave the queue after they run once. Each inner command class stores the call's arguments so
 * that apply can repeat the call on a view.
 */
package ru.velbelix.lk.presentation.car.detail.startChecking

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle

// Moxy locates the view state by this generated class name
class `CarDetailStartCheckingView$$State` : MvpViewState<CarDetailStartCheckingView>(),
    CarDetailStartCheckingView {

    override fun showItems(items: List<CarCardCheckingArticle>) {
        val command =
            ShowItemsCommand(items)
        // The command is queued before the view check, so a list set while no view is attached is
        // still replayed on attach; for this tag, any earlier queued list is removed first.
        viewCommands.beforeApply(command)

        // With no attached view, the method stops here, leaving the command queued and skipping
        // afterApply.
        if (hasNotView()) return

        // Every attached view is called with the same arguments.
        views.forEach {
            it.showItems(items)
        }
        // afterApply runs only after the views have been called, which lets the strategy react to
        // delivery; with this tag-replacing strategy, the queued command stays for later replays.
        viewCommands.afterApply(command)
    }
    /**
     * The "showItems" string is the tag the strategy matches on, so it must stay distinct per
     * method, or unrelated calls would replace each other in the queue.
     */
    inner class ShowItemsCommand(
        val items: List<CarCardCheckingArticle>
    ) : ViewCommand<CarDetailStartCheckingView>(
        "showItems",
        AddToEndSingleTagStrategy::class.java
    ) {
        /**
         * Moxy calls this when replaying the queue to a newly attached view, using the list
         * captured at call time.
         */
        override fun apply(view: CarDetailStartCheckingView) {
            view.showItems(items)
        }
    }

    override fun showNeedRestore(isVisible: Boolean) {
        val command =
            ShowNeedRestoreCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showNeedRestore(isVisible)
        }
        viewCommands.afterApply(command)
    }
    inner class ShowNeedRestoreCommand(
        val isVisible: Boolean
    ) : ViewCommand<CarDetailStartCheckingView>(
        "showNeedRestore",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.showNeedRestore(isVisible)
        }
    }

    override fun showStartCheckingButtonEnabled(isEnabled: Boolean) {
        val command =
            ShowStartCheckingButtonEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showStartCheckingButtonEnabled(isEnabled)
        }
        viewCommands.afterApply(command)
    }
    inner class ShowStartCheckingButtonEnabledCommand(
        val isEnabled: Boolean
    ) : ViewCommand<CarDetailStartCheckingView>(
        "showStartCheckingButtonEnabled",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.showStartCheckingButtonEnabled(isEnabled)
        }
    }

    override fun showStartCheckingProgress(isVisible: Boolean) {
        val command =
            ShowStartCheckingProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showStartCheckingProgress(isVisible)
        }
        viewCommands.afterApply(command)
    }
    inner class ShowStartCheckingProgressCommand(
        val isVisible: Boolean
    ) : ViewCommand<CarDetailStartCheckingView>(
        "showStartCheckingProgress",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.showStartCheckingProgress(isVisible)
        }
    }

    override fun showStartCheckingSuccess(message: String) {
        val command =
            ShowStartCheckingSuccessCommand(message)
        // Example: called while the screen is detached, the success text waits in the queue and is
        // shown when a view attaches, then leaves the queue after that first run.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showStartCheckingSuccess(message)
        }
        // With the one-execution strategy, afterApply removes the command, so a view attached
        // later does not see this text again.
        viewCommands.afterApply(command)
    }
    inner class ShowStartCheckingSuccessCommand(
        val message: String
    ) : ViewCommand<CarDetailStartCheckingView>(
        "showStartCheckingSuccess",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.showStartCheckingSuccess(message)
        }
    }

    override fun invalidateCheckingHistory() {
        val command =
            InvalidateCheckingHistoryCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.invalidateCheckingHistory()
        }
        viewCommands.afterApply(command)
    }
    /**
     * The class has no fields because the refresh needs no data; its tag alone identifies it in
     * the queue.
     */
    inner class InvalidateCheckingHistoryCommand() : ViewCommand<CarDetailStartCheckingView>(
        "invalidateCheckingHistory",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.invalidateCheckingHistory()
        }
    }

    override fun invalidateInfo(carCard: CarCard) {
        val command =
            InvalidateInfoCommand(carCard)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.invalidateInfo(carCard)
        }
        viewCommands.afterApply(command)
    }
    inner class InvalidateInfoCommand(
        val carCard: CarCard
    ) : ViewCommand<CarDetailStartCheckingView>(
        "invalidateInfo",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.invalidateInfo(carCard)
        }
    }

    override fun showHistory() {
        val command =
            ShowHistoryCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showHistory()
        }
        viewCommands.afterApply(command)
    }
    inner class ShowHistoryCommand() : ViewCommand<CarDetailStartCheckingView>(
        "showHistory",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.showHistory()
        }
    }

    override fun showLoadProgress(isVisible: Boolean) {
        val command =
            ShowLoadProgressCommand(isVisible)
        // Example: showLoadProgress(true) followed by showLoadProgress(false) while detached
        // leaves only the false command queued, so an attaching view is not left showing progress.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showLoadProgress(isVisible)
        }
        viewCommands.afterApply(command)
    }
    inner class ShowLoadProgressCommand(
        val isVisible: Boolean
    ) : ViewCommand<CarDetailStartCheckingView>(
        "showLoadProgress",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.showLoadProgress(isVisible)
        }
    }

    override fun showError(isVisible: Boolean) {
        val command =
            ShowErrorCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showError(isVisible)
        }
        viewCommands.afterApply(command)
    }
    inner class ShowErrorCommand(
        val isVisible: Boolean
    ) : ViewCommand<CarDetailStartCheckingView>(
        "showError",
        AddToEndSingleTagStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.showError(isVisible)
        }
    }
    override fun setResult(carCard: CarCard) {
        val command =
            SetResultCommand(carCard)
        // setResult is one-execution, so the car card result is handed over once and is not
        // replayed after the view is recreated.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.setResult(carCard)
        }
        viewCommands.afterApply(command)
    }
    inner class SetResultCommand(
        val carCard: CarCard
    ) : ViewCommand<CarDetailStartCheckingView>(
        "setResult",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.setResult(carCard)
        }
    }
    override fun showMessage(message: String) {
        val command =
            ShowMessageCommand(message)
        // Like showStartCheckingSuccess, the message is delivered once and is not repeated when a
        // view attaches again.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showMessage(message)
        }
        viewCommands.afterApply(command)
    }
    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<CarDetailStartCheckingView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CarDetailStartCheckingView) {
            view.showMessage(message)
        }
    }
}
