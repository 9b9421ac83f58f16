/*
 * Declares the single command that the filter presenter sends to its view.
 */
package ru.velbelix.lk.presentation.individual.main.filter

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.individual.filter.IndividualFilter

interface IndividualMainFilterView : MvpView {
    /**
     * AddToEndSingle keeps only the latest list in the view state, so a reattached view receives
     * the newest filters.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFilterItems(items: MutableList<IndividualFilter>)

}
