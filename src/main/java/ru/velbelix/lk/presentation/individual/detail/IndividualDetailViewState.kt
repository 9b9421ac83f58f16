/*
 * Records each call on the detail view as a command and forwards it to every attached view, so
 * Moxy can replay state when a view reattaches. Each override follows the same steps: build a
 * command holding the arguments, let the command queue apply its strategy, stop if no view is
 * attached, call the method on each view, then let the queue finish the strategy. The inner
 * command classes carry the arguments plus a tag and strategy class that match the annotations on
 * IndividualDetailView. Their apply replays the call on one view.
 */
package ru.velbelix.lk.presentation.individual.detail

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.individual.IndividualCard

class `IndividualDetailView$$State` :
    MvpViewState<IndividualDetailView>(),
    IndividualDetailView {

    override fun showIndividualCard(individualCard: IndividualCard) {
        val command = ShowIndividualCardCommand(individualCard)

        // beforeApply runs before the view check. That way the command enters the queue even with
        // no view attached and can be replayed on attach.
        viewCommands.beforeApply(command)

        // With no view, the method returns right after queueing and afterApply is skipped. A
        // one-time command therefore stays queued until a view receives it.
        if (hasNotView()) return;

        views.forEach {
            it.showIndividualCard(individualCard)
        }

        // afterApply lets the strategy drop the command once it is delivered, as the one-execution
        // strategy does. Kept commands stay for replay.
        viewCommands.afterApply(command)
    }

    override fun invalidateFragments(individualCard: IndividualCard) {
        val command = InvalidateFragmentsCommand(individualCard)

        viewCommands.beforeApply(command)

        if (hasNotView()) return;

        views.forEach {
            it.invalidateFragments(individualCard)
        }

        viewCommands.afterApply(command)
    }

    override fun showRestoreSuccess(cancelRestoreAction: () -> Unit) {
        val command = ShowRestoreSuccessCommand(cancelRestoreAction)

        viewCommands.beforeApply(command)

        if (hasNotView()) return;

        views.forEach {
            it.showRestoreSuccess(cancelRestoreAction)
        }

        viewCommands.afterApply(command)
    }

    override fun showRemoveSuccess(cancelRemoveAction: () -> Unit) {
        val command = ShowRemoveSuccessCommand(cancelRemoveAction)

        viewCommands.beforeApply(command)

        if (hasNotView()) return;

        views.forEach {
            it.showRemoveSuccess(cancelRemoveAction)
        }

        viewCommands.afterApply(command)
    }

    override fun showRestoreProgress(isVisible: Boolean) {
        val command = ShowRestoreProgressCommand(isVisible)

        viewCommands.beforeApply(command)

        if (hasNotView()) return;

        views.forEach {
            it.showRestoreProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun showRemoveProgress(isVisible: Boolean) {
        val command = ShowRemoveProgressCommand(isVisible)

        viewCommands.beforeApply(command)

        if (hasNotView()) return;

        views.forEach {
            it.showRemoveProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)

        viewCommands.beforeApply(command)

        if (hasNotView()) return;

        views.forEach {
            it.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The tag lets AddToEndSingleTagStrategy replace any earlier queued command with the same tag.
     * A reattached view therefore sees only the latest card.
     */
    inner class ShowIndividualCardCommand(val individualCard: IndividualCard) :
        ViewCommand<IndividualDetailView>(
            "showIndividualCard",
            AddToEndSingleTagStrategy::class.java
        ) {

        override fun apply(view: IndividualDetailView) {
            view.showIndividualCard(individualCard)
        }
    }

    inner class InvalidateFragmentsCommand(val individualCard: IndividualCard) :
        ViewCommand<IndividualDetailView>(
            "invalidateFragments",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: IndividualDetailView) {
            view.invalidateFragments(individualCard)
        }
    }

    /**
     * Holds the undo lambda, which reaches back into the presenter. It is delivered once and is
     * not kept for replay.
     */
    inner class ShowRestoreSuccessCommand(val cancelRestoreAction: () -> Unit) :
        ViewCommand<IndividualDetailView>(
            "showRestoreSuccess",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: IndividualDetailView) {
            view.showRestoreSuccess(cancelRestoreAction)
        }
    }

    inner class ShowRemoveSuccessCommand(val cancelRemoveAction: () -> Unit) :
        ViewCommand<IndividualDetailView>(
            "showRemoveSuccess",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: IndividualDetailView) {
            view.showRemoveSuccess(cancelRemoveAction)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this class. A reattached view then
     * gets the last visibility, for example false after the request has finished.
     */
    inner class ShowRestoreProgressCommand(val isVisible: Boolean) :
        ViewCommand<IndividualDetailView>("showRestoreProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IndividualDetailView) {
            view.showRestoreProgress(isVisible)
        }
    }

    inner class ShowRemoveProgressCommand(val isVisible: Boolean) :
        ViewCommand<IndividualDetailView>("showRemoveProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IndividualDetailView) {
            view.showRemoveProgress(isVisible)
        }
    }

    /**
     * The message is shown once. A message sent while no view is attached waits in the queue and
     * is delivered on the next attach.
     */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<IndividualDetailView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IndividualDetailView) {
            view.showMessage(message)
        }
    }

}
