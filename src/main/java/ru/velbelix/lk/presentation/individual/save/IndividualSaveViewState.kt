/*
 * Implements IndividualSaveView as a Moxy view state that sits between the presenter and any
 * attached views. Every override follows the same sequence: wrap the arguments in an inner
 * ViewCommand, pass it to viewCommands.beforeApply so the strategy can queue it, return if no view
 * is attached, otherwise call the same method on each attached view, then pass it to afterApply.
 * When a view attaches later, Moxy replays the queued commands by calling their apply methods. The
 * strategy class and tag string given to each command mirror the annotation on the matching
 * interface method, and they decide what stays queued.
 */
package ru.velbelix.lk.presentation.individual.save

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.IndividualRecognizedData
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.ui.individual.save.DATE

// Moxy locates the view state by the "$$State" class name suffix
class `IndividualSaveView$$State` : MvpViewState<IndividualSaveView>(), IndividualSaveView {

    /**
     * This method is the template for every override below; only the command class and arguments
     * change.
     */
    override fun initFields(individualCard: IndividualCard) {

        // The command captures the arguments, so the same values can be replayed to a view that
        // attaches later.
        val command = InitFieldsCommand(individualCard)
        // Called before the view check so the call is recorded even when no view is attached;
        // under AddToEndSingleStrategy it drops any earlier InitFieldsCommand and appends this
        // one.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so one-time commands stay queued and run once at the
        // next attach instead of being lost.
        if (hasNotView()) {
            return
        }
        // views may hold more than one attached view, and each of them gets the call.
        for (view in views) {
            view.initFields(individualCard)
        }

        // Under AddToEndSingleStrategy this leaves the command queued for replay; under
        // OneExecutionStateStrategy it removes it, so it never runs again.
        viewCommands.afterApply(command)
    }

    /**
     * Inner class so it can be created from the overrides; the tag "initFields" names the command
     * in the queue.
     */
    inner class InitFieldsCommand (
        val individualCard: IndividualCard
    ) : ViewCommand<IndividualSaveView>("initFields", AddToEndSingleStrategy::class.java) {
        /**
         * Used only during replay to a view that attaches after the call was made.
         */
        override fun apply(view: IndividualSaveView) {
            view.initFields(individualCard)
        }
    }

    /**
     * Because showContent and initFields are different commands, both stay queued and replay
     * follows queue order: initFields(A), showContent(B), initFields(C) leaves showContent(B) then
     * initFields(C).
     */
    override fun showContent(individualCard: IndividualCard) {

        val command = ShowContentCommand(individualCard)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showContent(individualCard)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand (
        val individualCard: IndividualCard
    ) : ViewCommand<IndividualSaveView>("showContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showContent(individualCard)
        }
    }

    /**
     * Only the latest value survives: showLoadProgress(true) followed by showLoadProgress(false)
     * leaves just the false command, so a reattached view gets no spinner.
     */
    override fun showLoadProgress(isVisible: Boolean) {

        val command = ShowLoadProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showLoadProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowLoadProgressCommand (
        val isVisible: Boolean
    ) : ViewCommand<IndividualSaveView>("showLoadProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showLoadProgress(isVisible)
        }
    }

    /**
     * The error flag is kept apart from the loading flag, so a view that reattaches gets the
     * latest value of each.
     */
    override fun showError(isVisible: Boolean) {

        val command = ShowErrorCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand (
        val isVisible: Boolean
    ) : ViewCommand<IndividualSaveView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showError(isVisible)
        }
    }

    /**
     * If no view is attached the picker is not lost; it opens once at the next attach and is then
     * removed from the queue.
     */
    override fun showSelectDate(date: String?, type: DATE) {

        val command = ShowSelectDateCommand(date, type)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSelectDate(date, type)
        }

        viewCommands.afterApply(command)
    }

    /**
     * date is stored as given, including null, and passed to the view unchanged.
     */
    inner class ShowSelectDateCommand (
        val date: String?,
        val type: DATE
    ) : ViewCommand<IndividualSaveView>("showSelectDate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showSelectDate(date, type)
        }
    }

    /**
     * Same sequence as the others, with a command that holds no arguments.
     */
    override fun showSelectServiceType() {

        val command = ShowSelectServiceTypeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSelectServiceType()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Having no fields, every instance is the same request; two calls made while detached still
     * queue two commands and both run at attach.
     */
    inner class ShowSelectServiceTypeCommand :
        ViewCommand<IndividualSaveView>("showSelectServiceType", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showSelectServiceType()
        }
    }

    /**
     * The card is passed through so the view can offer groups for it; delivered once.
     */
    override fun showSelectIndividualGroup(individualCard: IndividualCard) {

        val command = ShowSelectIndividualGroupCommand(individualCard)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSelectIndividualGroup(individualCard)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowSelectIndividualGroupCommand (
        val individualCard: IndividualCard
    ) : ViewCommand<IndividualSaveView>("showSelectIndividualGroup", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showSelectIndividualGroup(individualCard)
        }
    }

    /**
     * Save progress has its own command class, so it does not replace the load, upload or delete
     * progress flags.
     */
    override fun showSaveProgress(isVisible: Boolean) {

        val command = ShowSaveProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSaveProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowSaveProgressCommand (
        val isVisible: Boolean
    ) : ViewCommand<IndividualSaveView>("showSaveProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showSaveProgress(isVisible)
        }
    }

    /**
     * Independent of the main load progress, so the attachment area can show its own spinner.
     */
    override fun showLoadAttachmentProgress(isVisible: Boolean) {

        val command = ShowLoadAttachmentProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showLoadAttachmentProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowLoadAttachmentProgressCommand (
        val isVisible: Boolean
    ) : ViewCommand<IndividualSaveView>("showLoadAttachmentProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showLoadAttachmentProgress(isVisible)
        }
    }

    /**
     * The latest attachment error flag is what a reattached view gets.
     */
    override fun showLoadAttachmentError(isVisible: Boolean) {

        val command = ShowLoadAttachmentErrorCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showLoadAttachmentError(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowLoadAttachmentErrorCommand (
        val isVisible: Boolean
    ) : ViewCommand<IndividualSaveView>("showLoadAttachmentError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showLoadAttachmentError(isVisible)
        }
    }

    /**
     * Only the latest list is kept; the command holds the list object it was given, not a copy.
     */
    override fun showAttachments(items: List<TempAttachment>) {

        val command = ShowAttachmentsCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showAttachments(items)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowAttachmentsCommand (
        val items: List<TempAttachment>
    ) : ViewCommand<IndividualSaveView>("showAttachments", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showAttachments(items)
        }
    }

    /**
     * Opens the attachment chooser for the given type once, even if the view attaches after the
     * call.
     */
    override fun showSelectAttachment(individualAttachmentType: IndividualAttachmentType) {

        val command = ShowSelectAttachmentCommand(individualAttachmentType)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSelectAttachment(individualAttachmentType)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowSelectAttachmentCommand (
        val individualAttachmentType: IndividualAttachmentType
    ) : ViewCommand<IndividualSaveView>("showSelectAttachment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showSelectAttachment(individualAttachmentType)
        }
    }

    /**
     * The latest upload progress flag is replayed on reattach.
     */
    override fun showUploadAttachmentProgress(isVisible: Boolean) {

        val command = ShowUploadAttachmentProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showUploadAttachmentProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowUploadAttachmentProgressCommand (
        val isVisible: Boolean
    ) : ViewCommand<IndividualSaveView>("showUploadAttachmentProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showUploadAttachmentProgress(isVisible)
        }
    }

    /**
     * The latest delete progress flag is replayed on reattach.
     */
    override fun showDeleteAttachmentProgress(isVisible: Boolean) {

        val command = ShowDeleteAttachmentProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showDeleteAttachmentProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDeleteAttachmentProgressCommand (
        val isVisible: Boolean
    ) : ViewCommand<IndividualSaveView>("showDeleteAttachmentProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showDeleteAttachmentProgress(isVisible)
        }
    }

    /**
     * The latest recognition progress flag is replayed on reattach.
     */
    override fun showRecognizingProgress(isVisible: Boolean) {

        val command = ShowRecognizingProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRecognizingProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRecognizingProgressCommand (
        val isVisible: Boolean
    ) : ViewCommand<IndividualSaveView>("showRecognizingProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showRecognizingProgress(isVisible)
        }
    }

    /**
     * One-time, so the message about the listed attachments is shown once and not again after
     * recreation.
     */
    override fun showNotRecognizedMessage(items: List<IndividualAttachment>) {

        val command = ShowNotRecognizedMessageCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showNotRecognizedMessage(items)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowNotRecognizedMessageCommand (
        val items: List<IndividualAttachment>
    ) : ViewCommand<IndividualSaveView>("showNotRecognizedMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showNotRecognizedMessage(items)
        }
    }

    /**
     * The latest apply-recognition progress flag is replayed on reattach.
     */
    override fun showApplyRecognizingProgress(isVisible: Boolean) {

        val command = ShowApplyRecognizingProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showApplyRecognizingProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowApplyRecognizingProgressCommand (
        val isVisible: Boolean
    ) : ViewCommand<IndividualSaveView>("showApplyRecognizingProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showApplyRecognizingProgress(isVisible)
        }
    }

    /**
     * The recognized data is delivered once; calls made while detached are queued and each runs at
     * the next attach.
     */
    override fun showApplyingInfo(recognizedData: IndividualRecognizedData) {

        val command = ShowApplyingInfoCommand(recognizedData)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showApplyingInfo(recognizedData)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowApplyingInfoCommand (
        val recognizedData: IndividualRecognizedData
    ) : ViewCommand<IndividualSaveView>("showApplyingInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showApplyingInfo(recognizedData)
        }
    }

    /**
     * Parameter names differ from the interface, but every call here passes arguments by position,
     * so the order lastName, firstName, phone, passport, driverLicense, snils, inn must stay the
     * same in all three places.
     */
    override fun showFieldsErrors(
        lastNameError: Boolean,
        firstNameError: Boolean,
        phoneError: Boolean,
        passportError: Boolean,
        driverError: Boolean,
        snilsError: Boolean,
        innError: Boolean
    ) {

        // One command carries all seven flags, so the view always gets a complete set.
        val command = ShowFieldsErrorsCommand(
            lastNameError,
            firstNameError,
            phoneError,
            passportError,
            driverError,
            snilsError,
            innError
        )
        // Queued under OneExecutionStateStrategy: two calls made while detached both run at
        // attach, the older one first.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showFieldsErrors(
                lastNameError,
                firstNameError,
                phoneError,
                passportError,
                driverError,
                snilsError,
                innError
            )
        }

        viewCommands.afterApply(command)
    }

    /**
     * The fields are stored in the same order as the constructor arguments, and apply replays them
     * in that order.
     */
    inner class ShowFieldsErrorsCommand (
        val lastNameError: Boolean,
        val firstNameError: Boolean,
        val phoneError: Boolean,
        val passportError: Boolean,
        val driverError: Boolean,
        val snilsError: Boolean,
        val innError: Boolean
    ) : ViewCommand<IndividualSaveView>("showFieldsErrors", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showFieldsErrors(
                lastNameError,
                firstNameError,
                phoneError,
                passportError,
                driverError,
                snilsError,
                innError
            )
        }
    }

    /**
     * If no view is attached the result waits in the queue and is delivered once on attach, so it
     * is not lost while the view is recreated.
     */
    override fun setResult(individualCard: IndividualCard) {

        val command = SetResultCommand(individualCard)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setResult(individualCard)
        }

        viewCommands.afterApply(command)
    }

    inner class SetResultCommand (
        val individualCard: IndividualCard
    ) : ViewCommand<IndividualSaveView>("setResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.setResult(individualCard)
        }
    }

    /**
     * Each call is a separate one-time command, so three messages sent while detached are shown as
     * three messages, in order, at the next attach.
     */
    override fun showMessage(message: String) {

        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand (
        val message: String
    ) : ViewCommand<IndividualSaveView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndividualSaveView) {
            view.showMessage(message)
        }
    }
}
