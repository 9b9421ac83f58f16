/*
 * Returns a new CarMainFilterView$$State on each request, so the filter screen's view commands are
 * recorded and replayed through that class.
 */
package ru.velbelix.lk.presentation.car.main.filter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CarMainFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CarMainFilterView$$State`()
}
