/*
 * Supplies the presenter's Moxy view state; each call returns a new report view state that records
 * and replays commands.
 */
package ru.velbelix.lk.presentation.individual.detail.report

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualDetailReportPresenter$$ViewStateProvider` : ViewStateProvider() {
    
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IndividualDetailReportView$$State`()
    }

}
