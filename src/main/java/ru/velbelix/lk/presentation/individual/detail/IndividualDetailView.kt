/*
 * Lists what the detail screen can be told to do. Each method's strategy decides how its call is
 * kept for replay to views that attach later.
 */
package ru.velbelix.lk.presentation.individual.detail

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.individual.IndividualCard

interface IndividualDetailView : MvpView {

    /**
     * The card is replaced by tag, so only the latest card is replayed.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showIndividualCard(individualCard: IndividualCard)

    /**
     * One-time events are delivered once and not replayed after that.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun invalidateFragments(individualCard: IndividualCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRestoreSuccess(cancelRestoreAction: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRemoveSuccess(cancelRemoveAction: () -> Unit)

    /**
     * Only the last visibility of each indicator is kept.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRestoreProgress(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRemoveProgress(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
