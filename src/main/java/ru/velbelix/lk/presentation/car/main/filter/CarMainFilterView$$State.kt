/*
 * Implements the filter view on behalf of attached views. Each showFilterItems call becomes a
 * command that is recorded in viewCommands and passed to every attached view, so a view that
 * attaches later gets the latest list replayed.
 */
package ru.velbelix.lk.presentation.car.main.filter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

import ru.velbelix.lk.entity.car.filter.CarFilter

class `CarMainFilterView$$State` : MvpViewState<CarMainFilterView>(), CarMainFilterView {
    override fun showFilterItems(items: List<CarFilter>) {
        val command = ShowFilterItemsCommand(items)
        // Recording happens before the view check, so the command is kept even when no view is
        // attached yet.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showFilterItems(items)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The AddToEndSingle strategy keeps only the newest command of this type in the queue, so a
     * replay shows only the last list sent.
     */
    inner class ShowFilterItemsCommand(
        val items: List<CarFilter>
    ) : ViewCommand<CarMainFilterView>("showFilterItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CarMainFilterView) {
            view.showFilterItems(items)
        }
    }
}
