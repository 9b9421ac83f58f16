/*
 * Implements the display contract as a Moxy view state that records each call as a command object
 * and forwards it to every attached view. Each public method wraps its arguments in a matching
 * inner command and hands it to the command queue before applying it. While no view is attached it
 * returns early, so the queued command can be replayed later. Otherwise it calls all views and
 * then notifies the queue. The strategy class given to each command decides what stays in the
 * queue.
 */
package ru.velbelix.lk.presentation.individual.detail.info

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryItem
import ru.velbelix.lk.entity.individual.history.recognizing.IndividualCardRecognizingHistory

class `IndividualDetailInfoView$$State` : MvpViewState<IndividualDetailInfoView>(), IndividualDetailInfoView {

    /**
     * The tag string and AddToEndSingleStrategy make a newer card command replace any older queued
     * one, so a reattached view receives only the latest card.
     */
    inner class ShowIndividualCardCommand(val individualCard: IndividualCard) : ViewCommand<IndividualDetailInfoView>("showIndividualCard", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailInfoView) {
            view.showIndividualCard(individualCard)
        }
    }

    inner class ShowChangingHistoryButtonCommand(val isVisible: Boolean) : ViewCommand<IndividualDetailInfoView>("showChangingHistoryButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailInfoView) {
            view.showChangingHistoryButton(isVisible)
        }
    }

    inner class ShowRecognizingHistoryButtonCommand(val isVisible: Boolean) : ViewCommand<IndividualDetailInfoView>("showRecognizingHistoryButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailInfoView) {
            view.showRecognizingHistoryButton(isVisible)
        }
    }

    /**
     * With OneExecutionStateStrategy the command is dropped from the queue after it has been
     * applied once, so the history list is not shown again on reattach.
     */
    inner class ShowChangingHistoryCommand(val items: List<IndividualCardChangingHistoryItem>) : ViewCommand<IndividualDetailInfoView>("showChangingHistory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualDetailInfoView) {
            view.showChangingHistory(items)
        }
    }

    inner class ShowRecognizingHistoryCommand(val items: List<IndividualCardRecognizingHistory>) : ViewCommand<IndividualDetailInfoView>("showRecognizingHistory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualDetailInfoView) {
            view.showRecognizingHistory(items)
        }
    }

    override fun showIndividualCard(individualCard: IndividualCard) {
        val command = ShowIndividualCardCommand(individualCard)
        // The command is queued before the view check so it survives while no view is attached and
        // is applied through apply() on the next attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showIndividualCard(individualCard)
        }

        // afterApply lets the strategy prune the queue: a one-execution command is removed here,
        // while an add-to-end-single command stays for replay.
        viewCommands.afterApply(command)
    }

    override fun showChangingHistoryButton(isVisible: Boolean) {
        val command = ShowChangingHistoryButtonCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showChangingHistoryButton(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun showRecognizingHistoryButton(isVisible: Boolean) {
        val command = ShowRecognizingHistoryButtonCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showRecognizingHistoryButton(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun showChangingHistory(items: List<IndividualCardChangingHistoryItem>) {
        val command = ShowChangingHistoryCommand(items)
        viewCommands.beforeApply(command)

        // When no view is attached, this one-shot command stays queued, fires on the next attach,
        // and is then removed.
        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showChangingHistory(items)
        }

        viewCommands.afterApply(command)
    }

    override fun showRecognizingHistory(items: List<IndividualCardRecognizingHistory>) {
        val command = ShowRecognizingHistoryCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showRecognizingHistory(items)
        }

        viewCommands.afterApply(command)
    }

}
