/*
 * Buffers presenter calls to IndividualMainView in a Moxy command queue and forwards them to
 * whichever views are attached. Every override takes the same path: it wraps the arguments in a
 * command, lets the queue apply that command's strategy, stops if no view is attached, and
 * otherwise calls each view directly before letting the strategy clean up. The inner command
 * classes hold the arguments and a strategy, and replay the call through apply when a view
 * attaches later. Strategies passed here must match the interface annotations, because the queue
 * follows these, not the annotations.
 */
package ru.velbelix.lk.presentation.individual.main

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.presentation._global.IndividualPaginator

// Moxy locates the view state by this generated class name
class `IndividualMainView$$State` : MvpViewState<IndividualMainView>(), IndividualMainView {

    /**
     * beforeApply runs before the attachment check, so the command is queued even when no view
     * exists. Under AddToEndSingleStrategy the earlier showAvailable command is dropped first, so
     * calling true and then false leaves only false to replay.
     */
    override fun showAvailable(isAvailable: Boolean) {
        val command = ShowAvailableCommand(isAvailable)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply and the direct view calls, so the stored command is what
        // a view receives once it attaches.
        if (hasNotView()) return
        views.forEach { it.showAvailable(isAvailable) }
        // For AddToEndSingleStrategy afterApply keeps the command queued, so a recreated view gets
        // the latest value again.
        viewCommands.afterApply(command)
    }

    override fun showAddButton(isVisible: Boolean) {
        val command = ShowAddButtonCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showAddButton(isVisible) }
        viewCommands.afterApply(command)
    }

    /**
     * The command stores the list reference, so a replay shows whatever that list holds at replay
     * time.
     */
    override fun showFilters(items: List<IndividualFilter>) {
        val command = ShowFiltersCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showFilters(items) }
        viewCommands.afterApply(command)
    }

    /**
     * The paginator state object is replayed as the same reference after the view is recreated.
     */
    override fun renderPaginatorState(state: IndividualPaginator.State) {
        val command = RenderPaginatorStateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.renderPaginatorState(state) }
        viewCommands.afterApply(command)
    }

    override fun showInitialLoadProgress(isVisible: Boolean) {
        val command = ShowInitialLoadProgressCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showInitialLoadProgress(isVisible) }
        viewCommands.afterApply(command)
    }

    /**
     * Error and initial-load progress are queued separately, and each moves to the end when
     * called. A replay applies their last values in the order of those last calls: error true,
     * then progress false, replays in that same order.
     */
    override fun showError(isVisible: Boolean) {
        val command = ShowErrorCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(isVisible) }
        viewCommands.afterApply(command)
    }

    /**
     * This takes no arguments, yet repeated calls still collapse to one queued command, and that
     * command is replayed on every re-attach.
     */
    override fun showSearchView() {
        val command = ShowSearchViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSearchView() }
        viewCommands.afterApply(command)
    }

    override fun showSearchClearButton(isVisible: Boolean) {
        val command = ShowSearchClearButtonCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSearchClearButton(isVisible) }
        viewCommands.afterApply(command)
    }

    /**
     * Because scrollToUp is one-shot, afterApply removes it once delivered, so recreating the view
     * does not scroll again.
     */
    override fun scrollToUp() {
        val command = ScrollToUpCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.scrollToUp() }
        viewCommands.afterApply(command)
    }

    /**
     * If no view is attached, the text waits in the queue. It is shown when a view attaches and
     * then removed.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMessage(message) }
        viewCommands.afterApply(command)
    }

    /**
     * Restore, remove and change-group progress each have their own command class, so hiding one
     * never replaces the queued state of another.
     */
    override fun showRestoreProgress(isVisible: Boolean) {
        val command = ShowRestoreProgressCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRestoreProgress(isVisible) }
        viewCommands.afterApply(command)
    }

    override fun showRemoveProgress(isVisible: Boolean) {
        val command = ShowRemoveProgressCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRemoveProgress(isVisible) }
        viewCommands.afterApply(command)
    }

    override fun showChangeGroupProgress(isVisible: Boolean) {
        val command = ShowChangeGroupProgressCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showChangeGroupProgress(isVisible) }
        viewCommands.afterApply(command)
    }

    /**
     * The cancel lambda travels inside the command. If no view is attached, it stays queued and
     * the later view receives the same lambda.
     */
    override fun showRestoreSuccess(cancelRestoreAction: () -> Unit) {
        val command = ShowRestoreSuccessCommand(cancelRestoreAction)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRestoreSuccess(cancelRestoreAction) }
        viewCommands.afterApply(command)
    }

    override fun showRemoveSuccess(cancelRemoveAction: () -> Unit) {
        val command = ShowRemoveSuccessCommand(cancelRemoveAction)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRemoveSuccess(cancelRemoveAction) }
        viewCommands.afterApply(command)
    }

    // Commands
    inner class ShowAvailableCommand(val isAvailable: Boolean): ViewCommand<IndividualMainView>("showAvailable", AddToEndSingleStrategy::class.java) {
        /**
         * Replays the call with the arguments captured when the command was created. A
         * replace-type strategy only replaces earlier commands belonging to the same method.
         */
        override fun apply(view: IndividualMainView) { view.showAvailable(isAvailable) }
    }

    inner class ShowAddButtonCommand(val isVisible: Boolean): ViewCommand<IndividualMainView>("showAddButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showAddButton(isVisible) }
    }

    inner class ShowFiltersCommand(val items: List<IndividualFilter>): ViewCommand<IndividualMainView>("showFilters", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showFilters(items) }
    }

    inner class RenderPaginatorStateCommand(val state: IndividualPaginator.State): ViewCommand<IndividualMainView>("renderPaginatorState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.renderPaginatorState(state) }
    }

    inner class ShowInitialLoadProgressCommand(val isVisible: Boolean): ViewCommand<IndividualMainView>("showInitialLoadProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showInitialLoadProgress(isVisible) }
    }

    inner class ShowErrorCommand(val isVisible: Boolean): ViewCommand<IndividualMainView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showError(isVisible) }
    }

    /**
     * A new instance is made per call even though there is nothing to hold. Replacement of the
     * earlier queued copy is left to the strategy.
     */
    inner class ShowSearchViewCommand(): ViewCommand<IndividualMainView>("showSearchView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showSearchView() }
    }

    inner class ShowSearchClearButtonCommand(val isVisible: Boolean): ViewCommand<IndividualMainView>("showSearchClearButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showSearchClearButton(isVisible) }
    }

    /**
     * The strategy class passed here, not the interface annotation, is what the queue applies, so
     * both must be changed together.
     */
    inner class ScrollToUpCommand(): ViewCommand<IndividualMainView>("scrollToUp", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.scrollToUp() }
    }

    /**
     * Passing OneExecutionStateStrategy means the message is shown at most once per delivery and
     * is not kept for later re-attaches.
     */
    inner class ShowMessageCommand(val message: String): ViewCommand<IndividualMainView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showMessage(message) }
    }

    inner class ShowRestoreProgressCommand(val isVisible: Boolean): ViewCommand<IndividualMainView>("showRestoreProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showRestoreProgress(isVisible) }
    }

    inner class ShowRemoveProgressCommand(val isVisible: Boolean): ViewCommand<IndividualMainView>("showRemoveProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showRemoveProgress(isVisible) }
    }

    inner class ShowChangeGroupProgressCommand(val isVisible: Boolean): ViewCommand<IndividualMainView>("showChangeGroupProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showChangeGroupProgress(isVisible) }
    }

    /**
     * Holding the lambda keeps everything it captures alive until the command leaves the queue.
     */
    inner class ShowRestoreSuccessCommand(val cancelRestoreAction: () -> Unit): ViewCommand<IndividualMainView>("showRestoreSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showRestoreSuccess(cancelRestoreAction) }
    }

    /**
     * As with restore, the undo callback is delivered once, and the queue drops it after a view
     * has received it.
     */
    inner class ShowRemoveSuccessCommand(val cancelRemoveAction: () -> Unit): ViewCommand<IndividualMainView>("showRemoveSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualMainView) { view.showRemoveSuccess(cancelRemoveAction) }
    }
}
