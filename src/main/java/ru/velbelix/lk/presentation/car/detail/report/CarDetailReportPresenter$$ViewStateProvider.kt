/*
 * Supplies Moxy with this presenter's view state, building a new CarDetailReportView$$State on
 * each getViewState call.
 */
package ru.velbelix.lk.presentation.car.detail.report

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CarDetailReportPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CarDetailReportView$$State`()
    }
}
