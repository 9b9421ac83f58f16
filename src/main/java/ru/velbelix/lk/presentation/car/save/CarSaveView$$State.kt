/*
 * Implements CarSaveView for attached views. Each setResult call is recorded as a command and
 * delivered to every attached view, and the OneExecution strategy means a result is not replayed
 * after it has run.
 */
package ru.velbelix.lk.presentation.car.save

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.velbelix.lk.entity.car.CarCard

class `CarSaveView$$State` : MvpViewState<CarSaveView>(), CarSaveView {
    override fun setResult(carCard: CarCard) {
        val command = SetResultCommand(carCard)
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and is delivered once a view attaches.
        if (hasNotView()) return

        views.forEach {
            it.setResult(carCard)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The OneExecution strategy drops the command after it runs, so a recreated view does not
     * receive the same result twice.
     */
    inner class SetResultCommand(val carCard: CarCard) : ViewCommand<CarSaveView>("setResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarSaveView) {
            view.setResult(carCard)
        }
    }
}
