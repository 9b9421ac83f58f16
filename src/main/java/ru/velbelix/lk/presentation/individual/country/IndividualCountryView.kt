/*
 * Declares what the country picker screen can be told: the list, whether the ready button is
 * enabled, and the final choice.
 */
package ru.velbelix.lk.presentation.individual.country

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.common.Country

interface IndividualCountryView : MvpView {

    /**
     * Only the latest list and button state are kept, so a recreated view shows the current filter
     * result.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(items: List<Country>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showReadyButtonEnabling(isEnabled: Boolean)

    /**
     * Delivered once, so a chosen country is not handed back again on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun itemSelected(item: Country)
}
