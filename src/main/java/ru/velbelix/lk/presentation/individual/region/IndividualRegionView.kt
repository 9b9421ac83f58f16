/*
 * Lists the commands that the region presenter sends to its view.
 */
package ru.velbelix.lk.presentation.individual.region

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.common.Region

interface IndividualRegionView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(items: List<Region>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showReadyButtonEnabling(isEnabled: Boolean)

    /**
     * OneExecution delivers the chosen region once and then drops it, so a recreated view does not
     * report the selection again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun itemSelected(item: Region)

}
