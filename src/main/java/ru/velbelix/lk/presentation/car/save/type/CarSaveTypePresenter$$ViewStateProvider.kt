/*
 * Moxy calls getViewState to get a new CarSaveTypeView state, which records the presenter's view
 * commands and replays them to each attached view.
 */
package ru.velbelix.lk.presentation.car.save.type

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the view state that Moxy attaches to CarSaveTypePresenter.
 */
class `CarSaveTypePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CarSaveTypeView$$State`()
}
