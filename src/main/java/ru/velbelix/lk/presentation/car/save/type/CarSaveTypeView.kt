/*
 * Declares the calls a presenter sends to the car save type screen: a result, a message, group
 * selection, one call that renders the whole input state, and two progress indicators. Each
 * annotation sets how Moxy keeps the call for a view that attaches later.
 */
package ru.velbelix.lk.presentation.car.save.type

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.ui.car.save.InputType

interface CarSaveTypeView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResult(carCard: CarCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSelectGroup(carCard: CarCard)

    /**
     * One-shot: a view that attaches after this has run does not get it again, so a recreated view
     * needs renderState sent afresh.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun renderState(
        inputType: InputType,
        input: String,
        inputErrorType: InputErrorType?,
        carCard: CarCard?,
        canSave: Boolean
    )

    /**
     * Only the latest value per method tag is kept, so a restored view gets the last visibility
     * that was set.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showSearchProgress(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showSaveProgress(isVisible: Boolean)

}
