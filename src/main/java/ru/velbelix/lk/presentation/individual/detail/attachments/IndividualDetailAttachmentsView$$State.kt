/*
 * Implements the attachments view for Moxy by recording each call as a command and forwarding it
 * to every attached view. Each method wraps its arguments in an inner command and hands it to the
 * command queue before applying it. It returns early when no view is attached; otherwise it calls
 * the views directly and then notifies the queue. The strategy named in each command decides what
 * is kept for replay. Progress, error, empty and list commands keep only the latest call per name,
 * while downloaded file and message commands run once.
 */
package ru.velbelix.lk.presentation.individual.detail.attachments

import java.io.File
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

@Suppress("UnnecessaryVariable")
class `IndividualDetailAttachmentsView$$State` : MvpViewState<IndividualDetailAttachmentsView>(), IndividualDetailAttachmentsView {
    override fun showProgress(isVisible: Boolean) {
        val command = ShowProgressCommand(isVisible)
        viewCommands.beforeApply(command)


        // Returning before afterApply leaves the command queued, so a view that attaches later
        // still receives it.
        if (hasNotView()) return
        views.forEach { it.showProgress(isVisible) }


        viewCommands.afterApply(command)
    }


    /**
     * The tag plus AddToEndSingle means a newer progress call replaces an older queued one, so a
     * reattached view sees only the latest visibility.
     */
    inner class ShowProgressCommand(@JvmField val isVisible: Boolean) : ViewCommand<IndividualDetailAttachmentsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailAttachmentsView) = view.showProgress(isVisible)

    }

    override fun showError(isVisible: Boolean) {
        val command = ShowErrorCommand(isVisible)
        viewCommands.beforeApply(command)


        if (hasNotView()) return
        views.forEach { it.showError(isVisible) }


        viewCommands.afterApply(command)
    }


    inner class ShowErrorCommand(@JvmField val isVisible: Boolean) : ViewCommand<IndividualDetailAttachmentsView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailAttachmentsView) = view.showError(isVisible)

    }

    override fun showEmpty(isVisible: Boolean) {
        val command = ShowEmptyCommand(isVisible)
        viewCommands.beforeApply(command)


        if (hasNotView()) return
        views.forEach { it.showEmpty(isVisible) }


        viewCommands.afterApply(command)
    }


    inner class ShowEmptyCommand(@JvmField val isVisible: Boolean) : ViewCommand<IndividualDetailAttachmentsView>("showEmpty", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailAttachmentsView) = view.showEmpty(isVisible)

    }

    /**
     * The command holds the list reference it was given, and that same instance is replayed to
     * views that attach later.
     */
    override fun showAttachmentList(items: List<IndividualAttachment>) {
        val command = ShowAttachmentListCommand(items)
        viewCommands.beforeApply(command)


        if (hasNotView()) return
        views.forEach { it.showAttachmentList(items) }


        viewCommands.afterApply(command)
    }


    inner class ShowAttachmentListCommand(@JvmField val items: List<IndividualAttachment>) : ViewCommand<IndividualDetailAttachmentsView>("showAttachmentList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailAttachmentsView) = view.showAttachmentList(items)

    }

    /**
     * The file is delivered once, so after a view has received it, a recreated view does not open
     * it again.
     */
    override fun showDownloadedAttachment(file: File) {
        val command = ShowDownloadedAttachmentCommand(file)
        viewCommands.beforeApply(command)


        if (hasNotView()) return
        views.forEach { it.showDownloadedAttachment(file) }


        viewCommands.afterApply(command)
    }


    /**
     * This strategy matches the interface's annotation for showDownloadedAttachment, since both
     * describe the same replay rule.
     */
    inner class ShowDownloadedAttachmentCommand(@JvmField val file: File) : ViewCommand<IndividualDetailAttachmentsView>("showDownloadedAttachment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualDetailAttachmentsView) = view.showDownloadedAttachment(file)

    }

    /**
     * Kept separate from showProgress, so the download indicator and the list loading indicator
     * have independent queued states.
     */
    override fun showLoadAttachmentProgress(isVisible: Boolean) {
        val command = ShowLoadAttachmentProgressCommand(isVisible)
        viewCommands.beforeApply(command)


        if (hasNotView()) return
        views.forEach { it.showLoadAttachmentProgress(isVisible) }


        viewCommands.afterApply(command)
    }


    inner class ShowLoadAttachmentProgressCommand(@JvmField val isVisible: Boolean) : ViewCommand<IndividualDetailAttachmentsView>("showLoadAttachmentProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualDetailAttachmentsView) = view.showLoadAttachmentProgress(isVisible)

    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)


        if (hasNotView()) return
        views.forEach { it.showMessage(message) }


        viewCommands.afterApply(command)
    }


    /**
     * Messages are dropped after delivery, so a recreated screen does not show the same error text
     * again.
     */
    inner class ShowMessageCommand(@JvmField val message: String) : ViewCommand<IndividualDetailAttachmentsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualDetailAttachmentsView) = view.showMessage(message)

    }
}
