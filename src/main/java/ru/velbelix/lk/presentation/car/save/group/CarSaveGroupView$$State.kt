/*
 * Implements the group view for attached views. Each showItems call is recorded as a command and
 * passed to every attached view, so a view that attaches later is replayed the newest group list.
 */
package ru.velbelix.lk.presentation.car.save.group

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

import ru.velbelix.lk.entity.car.group.CarGroup

class `CarSaveGroupView$$State` : MvpViewState<CarSaveGroupView>(), CarSaveGroupView {
    override fun showItems(items: List<CarGroup>) {
        val command = ShowItemsCommand(items)
        viewCommands.beforeApply(command)

        // With no view attached, the command is still recorded and is shown once a view attaches.
        if (hasNotView()) return

        views.forEach {
            it.showItems(items)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The AddToEndSingle strategy keeps only the latest showItems command, so an earlier list is
     * not replayed.
     */
    inner class ShowItemsCommand(
        val items: List<CarGroup>
    ) : ViewCommand<CarSaveGroupView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CarSaveGroupView) {
            view.showItems(items)
        }
    }
}
