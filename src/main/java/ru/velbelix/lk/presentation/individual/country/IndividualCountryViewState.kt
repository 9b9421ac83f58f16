/*
 * Forwards each IndividualCountryView call to the attached views and keeps it in viewCommands as a
 * command. The strategy on each command decides whether a view that attaches later replays it.
 * Each method queues the command first, returns early when no view is attached, and prunes the
 * queue with afterApply only after the views have run.
 */
package ru.velbelix.lk.presentation.individual.country

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.common.Country

class `IndividualCountryView$$State` : MvpViewState<IndividualCountryView>(),
    IndividualCountryView {

    override fun showItems(items: List<Country>) {
        val command = ShowItemsCommand(items)
        viewCommands.beforeApply(command)
        // With no view attached, the call stays queued and runs when a view attaches.
        if (hasNotView()) return
        views.forEach { it.showItems(items) }
        viewCommands.afterApply(command)
    }

    override fun showReadyButtonEnabling(isEnabled: Boolean) {
        val command = ShowReadyButtonEnablingCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showReadyButtonEnabling(isEnabled) }
        viewCommands.afterApply(command)
    }

    override fun itemSelected(item: Country) {
        val command = ItemSelectedCommand(item)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.itemSelected(item) }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy replaces any earlier ShowItemsCommand, so only the last list sent is
     * replayed.
     */
    inner class ShowItemsCommand(val items: List<Country>) :
        ViewCommand<IndividualCountryView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualCountryView) = view.showItems(items)
    }

    inner class ShowReadyButtonEnablingCommand(val isEnabled: Boolean) :
        ViewCommand<IndividualCountryView>(
            "showReadyButtonEnabling",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IndividualCountryView) =
            view.showReadyButtonEnabling(isEnabled)
    }

    /**
     * Removed from the queue after one execution, so the selected country reaches a view only
     * once.
     */
    inner class ItemSelectedCommand(val item: Country) :
        ViewCommand<IndividualCountryView>(
            "itemSelected",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: IndividualCountryView) =
            view.itemSelected(item)
    }
}
