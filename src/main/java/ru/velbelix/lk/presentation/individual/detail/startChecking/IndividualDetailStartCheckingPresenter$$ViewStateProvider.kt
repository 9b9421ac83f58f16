/*
 * Gives Moxy a new view-state object for the start-checking presenter's view calls.
 */
package ru.velbelix.lk.presentation.individual.detail.startChecking

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualDetailStartCheckingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        `IndividualDetailStartCheckingView$$State`()
}
