/*
 * Declares the commands a presenter sends to the individual-card history screen; a Moxy view state
 * records each call and replays it to the view according to the strategy annotated on the method.
 */
package ru.velbelix.lk.presentation.individual.detail.history

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.individual.history.IndividualCardCheckingHistory
import ru.velbelix.lk.entity.individual.scoring.IndividualCardScoringWrapper
import ru.velbelix.lk.entity.individual.version.IndividualCardVersion

interface IndividualDetailHistoryView : MvpView {

    /**
     * AddToEndSingleStrategy keeps only the latest call of a method and replays it when a view
     * reattaches, so showProgress(true) followed by showProgress(false) leaves just false to
     * restore.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoadError(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmpty(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showVersion(individualCardVersion: IndividualCardVersion)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setVersionSelectionEnabled(isEnabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showScoring(individualCardScoringWrapper: IndividualCardScoringWrapper)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showScoringContent(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFullReportButtonContent(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHistory(items: List<IndividualCardCheckingHistory>)

    /**
     * OneExecutionStateStrategy runs a command once and then drops it, so a version picker or a
     * message does not show up again after the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSelectVersion(items: List<IndividualCardVersion>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
