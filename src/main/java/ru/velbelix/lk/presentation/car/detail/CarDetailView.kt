/*
 * Declares the car detail screen's commands and gives each a Moxy strategy. Card display and the
 * two progress flags are kept as latest state for views that reattach. Every other command is
 * delivered once.
 */
package ru.velbelix.lk.presentation.car.detail

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.car.CarCard

interface CarDetailView : MvpView {

    /**
     * Only the most recent card is kept, so a recreated view shows the current state.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showCarCard(carCard: CarCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun invalidateFragments(carCard: CarCard)

    /**
     * The lambda is the undo action the view should run if the user cancels the restore.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRestoreSuccess(cancelRestoreAction: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRemoveSuccess(cancelRemoveAction: () -> Unit)

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showRestoreProgress(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showRemoveProgress(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onRestoreCarCard(carCard: CarCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onRemoveCarCard(carCard: CarCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRestoreButton()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessStart()
}
