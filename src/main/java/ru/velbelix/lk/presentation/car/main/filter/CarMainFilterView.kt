/*
 * Declares the filter screen's only command, which renders the filter list. Only the latest call
 * is kept for views that attach later.
 */
package ru.velbelix.lk.presentation.car.main.filter

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.car.filter.CarFilter

interface CarMainFilterView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFilterItems(items: List<CarFilter>)
}
