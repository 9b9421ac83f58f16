/*
 * Supplies Moxy with a new CarDetailStartCheckingView state object whenever the presenter needs
 * its view state.
 */
package ru.velbelix.lk.presentation.car.detail.startChecking

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CarDetailStartCheckingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `CarDetailStartCheckingView$$State`()

}
