/*
 * Records each call on IndividualDetailStartCheckingView as a Moxy view command and forwards it to
 * the views that are attached at that moment. Each method builds its command and passes it to
 * viewCommands.beforeApply, so the command's strategy can update the queue. It returns early when
 * no view is attached. Otherwise it calls the same method on every attached view and then calls
 * afterApply. The commands left in the queue are replayed through their apply methods when a view
 * attaches later, so a recreated screen gets back its last state.
 */
package ru.velbelix.lk.presentation.individual.detail.startChecking

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle

class `IndividualDetailStartCheckingView$$State` : MvpViewState<IndividualDetailStartCheckingView>(),
    IndividualDetailStartCheckingView {

    override fun showItems(items: List<IndividualCardCheckingArticle>) {
        val command = ShowItemsCommand(items)
        // beforeApply runs before the hasNotView check, so the command is queued even while no
        // view is attached, and the items still reach the screen once one attaches.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply. For one-shot commands this leaves them in the queue
        // until a view attaches and receives them.
        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showItems(items)
        }

        // afterApply lets the strategy prune the queue after delivery. Under
        // AddToEndSingleStrategy the command stays queued, so the latest list is replayed on
        // reattach.
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this class. If showItems(A) and then
     * showItems(B) are called while no view is attached, only B is replayed. The command holds the
     * same list reference it was given.
     */
    inner class ShowItemsCommand internal constructor(val items: List<IndividualCardCheckingArticle>) :
        ViewCommand<IndividualDetailStartCheckingView>(
            "showItems",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * The queue calls apply to replay this call onto a view that attaches later.
         */
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.showItems(items)
        }
    }

    /**
     * Same pattern as showItems: only the last isVisible value survives in the queue.
     */
    override fun showNeedRestore(isVisible: Boolean) {
        val command = ShowNeedRestoreCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showNeedRestore(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowNeedRestoreCommand internal constructor(val isVisible: Boolean) :
        ViewCommand<IndividualDetailStartCheckingView>(
            "showNeedRestore",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.showNeedRestore(isVisible)
        }
    }

    /**
     * Only the latest enabled flag is kept, so a reattached view shows the button state from the
     * most recent call.
     */
    override fun showStartCheckingButtonEnabled(isEnabled: Boolean) {
        val command = ShowStartCheckingButtonEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showStartCheckingButtonEnabled(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowStartCheckingButtonEnabledCommand internal constructor(val isEnabled: Boolean) :
        ViewCommand<IndividualDetailStartCheckingView>(
            "showStartCheckingButtonEnabled",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.showStartCheckingButtonEnabled(isEnabled)
        }
    }

    /**
     * Only the newest progress flag is kept, so a true followed by a false leaves the progress
     * hidden after reattach.
     */
    override fun showStartCheckingProgress(isVisible: Boolean) {
        val command = ShowStartCheckingProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showStartCheckingProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowStartCheckingProgressCommand internal constructor(val isVisible: Boolean) :
        ViewCommand<IndividualDetailStartCheckingView>(
            "showStartCheckingProgress",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.showStartCheckingProgress(isVisible)
        }
    }

    /**
     * The command is queued in beforeApply and removed in afterApply, so each success message is
     * shown at most once. It goes either to the views attached now or to the first view that
     * attaches later.
     */
    override fun showStartCheckingSuccess(message: String) {
        val command = ShowStartCheckingSuccessCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showStartCheckingSuccess(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy appends without dropping earlier entries. Two calls made while
     * detached therefore queue two commands, and both are shown after attach.
     */
    inner class ShowStartCheckingSuccessCommand internal constructor(val message: String) :
        ViewCommand<IndividualDetailStartCheckingView>(
            "showStartCheckingSuccess",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.showStartCheckingSuccess(message)
        }
    }

    /**
     * A one-shot command with no arguments. It is not replayed again once a view has received it.
     */
    override fun invalidateCheckingHistory() {
        val command = InvalidateCheckingHistoryCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.invalidateCheckingHistory()
        }

        viewCommands.afterApply(command)
    }

    inner class InvalidateCheckingHistoryCommand internal constructor() :
        ViewCommand<IndividualDetailStartCheckingView>(
            "invalidateCheckingHistory",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.invalidateCheckingHistory()
        }
    }

    /**
     * A one-shot command: a view recreated after delivery does not receive showHistory a second
     * time.
     */
    override fun showHistory() {
        val command = ShowHistoryCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showHistory()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowHistoryCommand internal constructor() :
        ViewCommand<IndividualDetailStartCheckingView>(
            "showHistory",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.showHistory()
        }
    }

    /**
     * Only the latest load-progress flag is kept for replay.
     */
    override fun showLoadProgress(isVisible: Boolean) {
        val command = ShowLoadProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showLoadProgress(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowLoadProgressCommand internal constructor(val isVisible: Boolean) :
        ViewCommand<IndividualDetailStartCheckingView>(
            "showLoadProgress",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.showLoadProgress(isVisible)
        }
    }

    /**
     * The error flag is stored like the progress flags, so a view attaching later sees the last
     * value.
     */
    override fun showError(isVisible: Boolean) {
        val command = ShowErrorCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showError(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand internal constructor(val isVisible: Boolean) :
        ViewCommand<IndividualDetailStartCheckingView>(
            "showError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.showError(isVisible)
        }
    }

    /**
     * The card is delivered once. If no view is attached, it waits in the queue for the first view
     * that attaches.
     */
    override fun setResult(individualCard: IndividualCard) {
        val command = SetResultCommand(individualCard)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setResult(individualCard)
        }

        viewCommands.afterApply(command)
    }

    inner class SetResultCommand internal constructor(val individualCard: IndividualCard) :
        ViewCommand<IndividualDetailStartCheckingView>(
            "setResult",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.setResult(individualCard)
        }
    }

    /**
     * Messages are one-shot. Each call is queued separately and delivered once.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand internal constructor(val message: String) :
        ViewCommand<IndividualDetailStartCheckingView>(
            "showMessage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IndividualDetailStartCheckingView) {
            view.showMessage(message)
        }
    }
}
