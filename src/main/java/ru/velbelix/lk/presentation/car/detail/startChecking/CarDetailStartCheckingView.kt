/*
 * Declares what a presenter can tell the car check start screen, split into lasting state and
 * one-off events. Each method's Moxy strategy decides whether a call is kept and replayed to a
 * view that attaches later.
 */
package ru.velbelix.lk.presentation.car.detail.startChecking

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle

interface CarDetailStartCheckingView : MvpView {

    /**
     * Only the latest call for this method is kept, so a re-attached view gets the last list, not
     * every earlier one.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showItems(items: List<CarCardCheckingArticle>)

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showNeedRestore(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showStartCheckingButtonEnabled(isEnabled: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showStartCheckingProgress(isVisible: Boolean)

    /**
     * Delivered once: the call is held while no view is attached, then dropped after it runs, so
     * recreating the view does not repeat it.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStartCheckingSuccess(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun invalidateCheckingHistory()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun invalidateInfo(carCard: CarCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showHistory()

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showLoadProgress(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showError(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResult(carCard: CarCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

}
