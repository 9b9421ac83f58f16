/*
 * Moxy view state for CarDetailInfoView. Each view method wraps its arguments in a command and
 * records it in viewCommands before any view is touched. It then forwards the call to every
 * attached view and lets the queue settle afterwards. Because recording comes first, calls made
 * while no view is attached are kept. They are replayed to a view that attaches later, as each
 * command's strategy allows.
 */
package ru.velbelix.lk.presentation.car.detail.info

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.car.CarCard

class `CarDetailInfoView$$State` : MvpViewState<CarDetailInfoView>(), CarDetailInfoView {

    override fun showCarCard(carCard: CarCard) {
        val command = ShowCarCardCommand(carCard)
        viewCommands.beforeApply(command)

        // With no view attached, the method returns once the command is recorded, so the command
        // waits in the queue for the next view.
        if (hasNotView()) return

        views.forEach { it.showCarCard(carCard) }

        viewCommands.afterApply(command)
    }

    override fun showChangeGroupProgress(isVisible: Boolean) {
        val command = ShowChangeGroupProgressCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showChangeGroupProgress(isVisible) }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showMessage(message) }

        viewCommands.afterApply(command)
    }

    override fun setResult(carCard: CarCard) {
        val command = SetResultCommand(carCard)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setResult(carCard) }

        viewCommands.afterApply(command)
    }

    /**
     * Tag "showCarCard" with AddToEndSingleTagStrategy: a newer card command replaces the queued
     * one with the same tag, so a reattached view sees only the latest card.
     */
    inner class ShowCarCardCommand(val carCard: CarCard) :
        ViewCommand<CarDetailInfoView>(
            "showCarCard",
            AddToEndSingleTagStrategy::class.java
        ) {

        override fun apply(view: CarDetailInfoView) {
            view.showCarCard(carCard)
        }
    }

    /**
     * The same tag rule keeps only the last progress state, so a view that reattaches gets the
     * current visibility.
     */
    inner class ShowChangeGroupProgressCommand(val isVisible: Boolean) :
        ViewCommand<CarDetailInfoView>(
            "showChangeGroupProgress",
            AddToEndSingleTagStrategy::class.java
        ) {

        override fun apply(view: CarDetailInfoView) {
            view.showChangeGroupProgress(isVisible)
        }
    }

    /**
     * OneExecutionStateStrategy delivers the message once and then drops it, so a reattached view
     * does not show it again.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<CarDetailInfoView>(
        "showMessage", OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: CarDetailInfoView) {
            view.showMessage(message)
        }
    }

    /**
     * Also delivered once, so the result is not reported twice across reattachment.
     */
    inner class SetResultCommand(val carCard: CarCard) : ViewCommand<CarDetailInfoView>(
        "setResult", OneExecutionStateStrategy::class.java
    ) {

        override fun apply(view: CarDetailInfoView) {
            view.setResult(carCard)
        }
    }
}
