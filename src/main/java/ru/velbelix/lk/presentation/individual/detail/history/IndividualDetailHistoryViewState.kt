/*
 * Implements the history view as a Moxy view state that records every call as a command and
 * forwards it to each attached view. Every override builds a command, lets viewCommands queue it
 * by its strategy, returns early when no view is attached, otherwise calls the same method on each
 * view, and then lets the queue post-process the command. The inner command classes carry the
 * arguments and replay them through apply. When a view attaches later, Moxy applies the queued
 * commands to it in order.
 */
package ru.velbelix.lk.presentation.individual.detail.history

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.velbelix.lk.entity.individual.history.IndividualCardCheckingHistory
import ru.velbelix.lk.entity.individual.scoring.IndividualCardScoringWrapper
import ru.velbelix.lk.entity.individual.version.IndividualCardVersion

// Moxy resolves this class by its generated name
class `IndividualDetailHistoryView$$State` : MvpViewState<IndividualDetailHistoryView>(), IndividualDetailHistoryView {
    /**
     * Shared pattern: beforeApply runs before the no-view check, so the command is queued even
     * when nothing is attached and a later attach replays it. afterApply is skipped on that early
     * return, so a one-shot command stays queued until a view actually receives it.
     */
    override fun showProgress(isVisible: Boolean) {
        val command = ShowProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        // The view state may hold more than one attached view, and each one receives the same
        // arguments.
        views.forEach { it.showProgress(isVisible) }

        // Runs only after delivery: AddToEndSingle commands stay queued for replay, while
        // OneExecution commands leave the queue at this point.
        viewCommands.afterApply(command)
    }

    override fun showLoadError(isVisible: Boolean) {
        val command = ShowLoadErrorCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showLoadError(isVisible) }

        viewCommands.afterApply(command)
    }

    override fun showEmpty(isVisible: Boolean) {
        val command = ShowEmptyCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showEmpty(isVisible) }

        viewCommands.afterApply(command)
    }

    /**
     * Repeated calls replace the queued ShowVersionCommand, so a reattached view restores only the
     * most recently shown version.
     */
    override fun showVersion(individualCardVersion: IndividualCardVersion) {
        val command = ShowVersionCommand(individualCardVersion)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showVersion(individualCardVersion) }

        viewCommands.afterApply(command)
    }

    override fun setVersionSelectionEnabled(isEnabled: Boolean) {
        val command = SetVersionSelectionEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.setVersionSelectionEnabled(isEnabled) }

        viewCommands.afterApply(command)
    }

    override fun showScoring(individualCardScoringWrapper: IndividualCardScoringWrapper) {
        val command = ShowScoringCommand(individualCardScoringWrapper)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showScoring(individualCardScoringWrapper) }

        viewCommands.afterApply(command)
    }

    override fun showScoringContent(isVisible: Boolean) {
        val command = ShowScoringContentCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showScoringContent(isVisible) }

        viewCommands.afterApply(command)
    }

    override fun showFullReportButtonContent(isVisible: Boolean) {
        val command = ShowFullReportButtonContentCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showFullReportButtonContent(isVisible) }

        viewCommands.afterApply(command)
    }

    override fun showHistory(items: List<IndividualCardCheckingHistory>) {
        val command = ShowHistoryCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showHistory(items) }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike the calls above, a picker request lasts only until one view receives it. If no view
     * is attached when it is called, the first view to attach shows it once.
     */
    override fun showSelectVersion(items: List<IndividualCardVersion>) {
        val command = ShowSelectVersionCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showSelectVersion(items) }

        viewCommands.afterApply(command)
    }

    /**
     * Messages take the same one-shot path, so a message sent while no view is attached appears
     * once on the next attach rather than on every recreation.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showMessage(message) }

        viewCommands.afterApply(command)
    }

    /**
     * The tag string matches the interface method name, and the strategy class decides how the
     * queue treats the command; apply replays the stored argument on a view during reattach.
     */
    inner class ShowProgressCommand(val isVisible: Boolean) : ViewCommand<IndividualDetailHistoryView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showProgress(isVisible)
    }

    inner class ShowLoadErrorCommand(val isVisible: Boolean) : ViewCommand<IndividualDetailHistoryView>("showLoadError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showLoadError(isVisible)
    }

    inner class ShowEmptyCommand(val isVisible: Boolean) : ViewCommand<IndividualDetailHistoryView>("showEmpty", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showEmpty(isVisible)
    }

    inner class ShowVersionCommand(val individualCardVersion: IndividualCardVersion) : ViewCommand<IndividualDetailHistoryView>("showVersion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showVersion(individualCardVersion)
    }

    inner class SetVersionSelectionEnabledCommand(val isEnabled: Boolean) : ViewCommand<IndividualDetailHistoryView>("setVersionSelectionEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.setVersionSelectionEnabled(isEnabled)
    }

    inner class ShowScoringCommand(val individualCardScoringWrapper: IndividualCardScoringWrapper) : ViewCommand<IndividualDetailHistoryView>("showScoring", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showScoring(individualCardScoringWrapper)
    }

    inner class ShowScoringContentCommand(val isVisible: Boolean) : ViewCommand<IndividualDetailHistoryView>("showScoringContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showScoringContent(isVisible)
    }

    inner class ShowFullReportButtonContentCommand(val isVisible: Boolean) : ViewCommand<IndividualDetailHistoryView>("showFullReportButtonContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showFullReportButtonContent(isVisible)
    }

    inner class ShowHistoryCommand(val items: List<IndividualCardCheckingHistory>) : ViewCommand<IndividualDetailHistoryView>("showHistory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showHistory(items)
    }

    /**
     * These two command classes use OneExecutionStateStrategy, matching the annotations on
     * showSelectVersion and showMessage; the queue consults the strategy class given here.
     */
    inner class ShowSelectVersionCommand(val items: List<IndividualCardVersion>) : ViewCommand<IndividualDetailHistoryView>("showSelectVersion", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showSelectVersion(items)
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<IndividualDetailHistoryView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualDetailHistoryView) = view.showMessage(message)
    }
}
