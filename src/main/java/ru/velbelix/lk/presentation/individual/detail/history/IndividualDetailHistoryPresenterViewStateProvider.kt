/*
 * Gives Moxy a new IndividualDetailHistoryView$$State whenever it needs this presenter's view
 * state.
 */
package ru.velbelix.lk.presentation.individual.detail.history

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualDetailHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IndividualDetailHistoryView$$State`()
}
