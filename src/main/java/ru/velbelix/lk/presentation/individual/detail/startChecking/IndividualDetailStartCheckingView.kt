/*
 * Declares the screen's view operations and, for each method, the Moxy strategy that decides how a
 * call is kept for views that attach later. Methods under AddToEndSingleStrategy carry lasting
 * state such as the list, flags, progress and error, so only the latest value is kept and
 * replayed. Methods under OneExecutionStateStrategy are events such as messages, history,
 * invalidation and the result, and they are delivered once.
 */
package ru.velbelix.lk.presentation.individual.detail.startChecking

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle

interface IndividualDetailStartCheckingView : MvpView {

    /**
     * Each annotation here matches the strategy class used by the matching command in the view
     * state class.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(items: List<IndividualCardCheckingArticle>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNeedRestore(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStartCheckingButtonEnabled(isEnabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStartCheckingProgress(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStartCheckingSuccess(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun invalidateCheckingHistory()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showHistory()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoadProgress(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(isVisible: Boolean)

    /**
     * Being one-shot, the result is not sent again to a view recreated after it was delivered.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResult(individualCard: IndividualCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
