/*
 * Relays each CarSaveTypeView call to every attached view and records it as a ViewCommand in
 * viewCommands. The strategy on each command decides what stays in the queue for views that attach
 * later. Each override follows the same order: build the command, queue it with beforeApply, stop
 * if no view is attached, call every view, then let afterApply prune the queue by strategy.
 */
package ru.velbelix.lk.presentation.car.save.type

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.ui.car.save.InputType

class `CarSaveTypeView$$State` : MvpViewState<CarSaveTypeView>(), CarSaveTypeView {

    override fun renderState(
        inputType: InputType,
        input: String,
        inputErrorType: InputErrorType?,
        carCard: CarCard?,
        canSave: Boolean
    ) {
        // The command holds its own copy of the arguments, so the call can be replayed later
        // without the caller.
        val command = RenderStateCommand(inputType, input, inputErrorType, carCard, canSave)
        // Queuing happens first, so a call made while no view is attached is still kept and runs
        // when one attaches.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-shot command stays queued until a view can run
        // it.
        if (hasNotView()) return
        views.forEach { it.renderState(inputType, input, inputErrorType, carCard, canSave) }
        // For OneExecutionStateStrategy this drops the command after it has run once, so it is not
        // replayed on reattach.
        viewCommands.afterApply(command)
    }

    override fun showSearchProgress(isVisible: Boolean) {
        val command = ShowSearchProgressCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSearchProgress(isVisible) }
        viewCommands.afterApply(command)
    }

    override fun showSelectGroup(carCard: CarCard) {
        val command = ShowSelectGroupCommand(carCard)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSelectGroup(carCard) }
        viewCommands.afterApply(command)
    }

    override fun showSaveProgress(isVisible: Boolean) {
        val command = ShowSaveProgressCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSaveProgress(isVisible) }
        viewCommands.afterApply(command)
    }

    override fun setResult(carCard: CarCard) {
        val command = SetResultCommand(carCard)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setResult(carCard) }
        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMessage(message) }
        viewCommands.afterApply(command)
    }

    /**
     * The string passed to ViewCommand is the tag that tag-based strategies match on. The class
     * passed with it picks the strategy. apply sends the stored arguments to a view when the queue
     * is replayed.
     */
    inner class RenderStateCommand(
        val inputType: InputType,
        val input: String,
        val inputErrorType: InputErrorType?,
        val carCard: CarCard?,
        val canSave: Boolean
    ) : ViewCommand<CarSaveTypeView>("renderState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarSaveTypeView) =
            view.renderState(inputType, input, inputErrorType, carCard, canSave)
    }

    /**
     * With AddToEndSingleTagStrategy, a new command with the "showSearchProgress" tag removes any
     * older one with that tag. The queue then ends up with a single progress state, e.g. true
     * followed by false leaves only false.
     */
    inner class ShowSearchProgressCommand(val isVisible: Boolean) :
        ViewCommand<CarSaveTypeView>("showSearchProgress", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: CarSaveTypeView) = view.showSearchProgress(isVisible)
    }

    inner class ShowSelectGroupCommand(val carCard: CarCard) :
        ViewCommand<CarSaveTypeView>("showSelectGroup", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarSaveTypeView) = view.showSelectGroup(carCard)
    }

    inner class ShowSaveProgressCommand(val isVisible: Boolean) :
        ViewCommand<CarSaveTypeView>("showSaveProgress", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: CarSaveTypeView) = view.showSaveProgress(isVisible)
    }

    inner class SetResultCommand(val carCard: CarCard) :
        ViewCommand<CarSaveTypeView>("setResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarSaveTypeView) = view.setResult(carCard)
    }

    inner class ShowMessageCommand(val message: String) :
        ViewCommand<CarSaveTypeView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarSaveTypeView) = view.showMessage(message)
    }
}
