/*
 * Declares the commands the history presenter sends to its screen; Moxy's generated state class
 * replays them to views that attach later.
 */
package ru.velbelix.lk.presentation.car.detail.history

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.car.history.CarCardCheckingHistory

interface CarDetailHistoryView: MvpView {

    /**
     * AddToEndSingleTag keeps only the latest call per method tag, so a reattached view gets the
     * last value of each state.
     */
    @StateStrategyType(value = AddToEndSingleTagStrategy::class)
    fun showProgress(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class)
    fun showLoadError(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class)
    fun showEmpty(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class)
    fun showHistory(items: List<CarCardCheckingHistory>)

    @StateStrategyType(value = AddToEndSingleTagStrategy::class)
    fun showFullReportButtonContent(isVisible: Boolean)

    /**
     * Messages run once and are not replayed after the view reattaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
