/*
 * Declares the report screen's view commands; by default each keeps only its latest call for
 * replay to a reattached view.
 */
package ru.velbelix.lk.presentation.car.detail.report

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface CarDetailReportView : MvpView {

    fun showProgress(isVisible: Boolean)

    fun showError(isVisible: Boolean)

    fun showReport(url: String)

    /**
     * Messages run once instead, so a reattached view doesn't show them again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
