/*
 * Stands between the presenter and any attached views, recording each call as a command so it can
 * be replayed. Every method builds a command, lets the command queue apply that command's
 * strategy, forwards the call to all attached views, then reports completion to the queue. For
 * views that attach later, showItems keeps only its latest call, while the other three commands
 * are set to run once.
 */
package ru.velbelix.lk.presentation.individual.save.attachments

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.TempAttachment

class `IndividualSaveAttachmentsView$$State` : MvpViewState<IndividualSaveAttachmentsView>(),
    IndividualSaveAttachmentsView {

    override fun showItems(items: List<TempAttachment>) {
        val command = ShowItemsCommand(items)
        // beforeApply runs first so the command is queued even when no view is attached.
        viewCommands.beforeApply(command)

        // With no view, return here; the queued command reaches the next view that attaches.
        if (hasNotView()) return

        views.forEach { it.showItems(items) }

        // afterApply lets a run-once strategy drop the command after it has been delivered.
        viewCommands.afterApply(command)
    }

    override fun showSelectAttachment(type: IndividualAttachmentType) {
        val command = ShowSelectAttachmentCommand(type)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showSelectAttachment(type) }

        viewCommands.afterApply(command)
    }

    override fun setResult(attachments: List<TempAttachment>) {
        val command = SetResultCommand(attachments)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setResult(attachments) }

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
     * The list is stored by reference, so the presenter's later edits to the same list show up
     * when this command is replayed.
     */
    inner class ShowItemsCommand(
        val items: List<TempAttachment>
    ) : ViewCommand<IndividualSaveAttachmentsView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveAttachmentsView) {
            view.showItems(items)
        }
    }

    inner class ShowSelectAttachmentCommand(
        val type: IndividualAttachmentType
    ) : ViewCommand<IndividualSaveAttachmentsView>("showSelectAttachment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveAttachmentsView) {
            view.showSelectAttachment(type)
        }
    }

    /**
     * Run once, so a view that attaches later does not receive the result a second time.
     */
    inner class SetResultCommand(
        val attachments: List<TempAttachment>
    ) : ViewCommand<IndividualSaveAttachmentsView>("setResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveAttachmentsView) {
            view.setResult(attachments)
        }
    }

    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<IndividualSaveAttachmentsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveAttachmentsView) {
            view.showMessage(message)
        }
    }
}
