/*
 * Declares the screen operations the presenter drives. The strategy annotations decide how each
 * call is kept for replay. The card and the progress keep only their latest value, while messages
 * and the result are delivered once.
 */
package ru.velbelix.lk.presentation.car.detail.info

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.car.CarCard

interface CarDetailInfoView : MvpView {

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showCarCard(carCard: CarCard)

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showChangeGroupProgress(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResult(carCard: CarCard)
}
