/*
 * Declares what the individual card detail screen can display: the card contents, whether each of
 * the two history buttons is visible, and a one-off display of the changing and recognizing
 * history lists. Each method carries a Moxy state strategy that decides whether the call is
 * replayed when a view reattaches.
 */
package ru.velbelix.lk.presentation.individual.detail.info

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryItem
import ru.velbelix.lk.entity.individual.history.recognizing.IndividualCardRecognizingHistory

interface IndividualDetailInfoView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showIndividualCard(individualCard: IndividualCard)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showChangingHistoryButton(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRecognizingHistoryButton(isVisible: Boolean)

    /**
     * With the one-execution strategy, the history list is shown once and is not replayed to a
     * recreated view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangingHistory(items: List<IndividualCardChangingHistoryItem>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRecognizingHistory(items: List<IndividualCardRecognizingHistory>)

}
