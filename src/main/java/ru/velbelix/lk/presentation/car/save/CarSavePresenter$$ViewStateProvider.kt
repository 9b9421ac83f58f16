/*
 * Returns a new CarSaveView$$State on each request, giving the save screen its command-recording
 * view state.
 */
package ru.velbelix.lk.presentation.car.save

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CarSavePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CarSaveView$$State`()
}
