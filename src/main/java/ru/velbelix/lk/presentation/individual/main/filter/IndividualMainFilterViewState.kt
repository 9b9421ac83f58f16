/*
 * Moxy view state for the filter view. Each call is wrapped in a command and recorded in
 * viewCommands according to its strategy. The call is then forwarded to every attached view.
 */
package ru.velbelix.lk.presentation.individual.main.filter

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

import ru.velbelix.lk.entity.individual.filter.IndividualFilter

class `IndividualMainFilterView$$State` : MvpViewState<IndividualMainFilterView>(), IndividualMainFilterView {

    inner class ShowFilterItemsCommand(
        val items: MutableList<IndividualFilter>
    ) : ViewCommand<IndividualMainFilterView>("showFilterItems", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IndividualMainFilterView) {
            view.showFilterItems(items)
        }
    }

    override fun showFilterItems(items: MutableList<IndividualFilter>) {
        ShowFilterItemsCommand(items)
            .let { command ->
                viewCommands.beforeApply(command)
                // With no view attached, beforeApply has already queued the command, so it replays
                // on the next attach. afterApply is skipped.
                if (hasNotView()) return
                views.forEach { it.showFilterItems(items) }
                viewCommands.afterApply(command)
            }
    }

}
