/*
 * Gives Moxy a new `CarMainView$$State` as the view state for CarMainPresenter.
 */
package ru.velbelix.lk.presentation.car.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CarMainPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CarMainView$$State`()
}
