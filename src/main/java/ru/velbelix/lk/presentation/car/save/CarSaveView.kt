/*
 * Declares the save screen's single command, which hands back a CarCard as the result and runs
 * only once, with no replay after recreation.
 */
package ru.velbelix.lk.presentation.car.save

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.car.CarCard

interface CarSaveView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResult(carCard: CarCard)
}
