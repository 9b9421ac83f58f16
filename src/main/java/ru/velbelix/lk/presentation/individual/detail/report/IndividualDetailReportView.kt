/*
 * Declares the calls a report screen takes from its presenter. The annotations make Moxy keep only
 * the latest progress, error and report state for replay, and deliver messages once.
 */
package ru.velbelix.lk.presentation.individual.detail.report

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IndividualDetailReportView : MvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgress(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showError(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showReport(url: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
