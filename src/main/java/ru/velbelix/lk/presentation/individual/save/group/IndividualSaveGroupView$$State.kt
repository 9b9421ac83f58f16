/*
 * Relays showItems to attached views and keeps only the latest call in the queue, so a view that
 * attaches later receives the current group list.
 */
package ru.velbelix.lk.presentation.individual.save.group

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.velbelix.lk.entity.individual.group.IndividualGroup

class `IndividualSaveGroupView$$State` : MvpViewState<IndividualSaveGroupView>(), IndividualSaveGroupView {

    override fun showItems(items: List<IndividualGroup>) {
        val command = ShowItemsCommand(items)
        viewCommands.beforeApply(command)

        // Without a view, the command stays queued for replay.
        if (hasNotView()) return

        views.forEach { it.showItems(items) }

        viewCommands.afterApply(command)
    }

    inner class ShowItemsCommand(
        val items: List<IndividualGroup>
    ) : ViewCommand<IndividualSaveGroupView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndividualSaveGroupView) {
            view.showItems(items)
        }
    }
}
