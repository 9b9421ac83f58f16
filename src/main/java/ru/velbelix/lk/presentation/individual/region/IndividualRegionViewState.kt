/*
 * Moxy view state for the region view. Each method wraps its arguments in a command and lets
 * viewCommands record or drop it according to its strategy. It then calls the same method on every
 * attached view. The list and button commands replace their predecessors, while itemSelected is
 * one-shot.
 */
package ru.velbelix.lk.presentation.individual.region

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.velbelix.lk.entity.common.Region

class `IndividualRegionView$$State` : MvpViewState<IndividualRegionView>(), IndividualRegionView {

    inner class ShowItemsCommand(
        val items: List<Region>
    ) : ViewCommand<IndividualRegionView>("showItems", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IndividualRegionView) {
            view.showItems(items)
        }
    }

    override fun showItems(items: List<Region>) {
        ShowItemsCommand(items)
            .let { command ->
                viewCommands.beforeApply(command)
                // With no view attached, the command stays queued from beforeApply and runs on
                // attach. Forwarding and afterApply are skipped.
                if (hasNotView()) return
                views.forEach { it.showItems(items) }
                viewCommands.afterApply(command)
            }
    }

    /**
     * Carries the ready button's enabled flag. Only the newest value is kept for replay.
     */
    inner class ShowReadyButtonEnablingCommand(
        val isEnabled: Boolean
    ) : ViewCommand<IndividualRegionView>("showReadyButtonEnabling", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IndividualRegionView) {
            view.showReadyButtonEnabling(isEnabled)
        }
    }

    override fun showReadyButtonEnabling(isEnabled: Boolean) {
        ShowReadyButtonEnablingCommand(isEnabled)
            .let { command ->
                viewCommands.beforeApply(command)
                if (hasNotView()) return
                views.forEach { it.showReadyButtonEnabling(isEnabled) }
                viewCommands.afterApply(command)
            }
    }

    inner class ItemSelectedCommand(
        val item: Region
    ) : ViewCommand<IndividualRegionView>("itemSelected", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IndividualRegionView) {
            view.itemSelected(item)
        }
    }

    override fun itemSelected(item: Region) {
        ItemSelectedCommand(item)
            .let { command ->
                viewCommands.beforeApply(command)
                // With no view attached, the one-shot selection waits in the queue. Otherwise
                // afterApply removes it after delivery, so it never replays.
                if (hasNotView()) return
                views.forEach { it.itemSelected(item) }
                viewCommands.afterApply(command)
            }
    }

}
