/*
 * Returns a new CarSaveGroupView$$State on each request, the command-recording view state for
 * group selection.
 */
package ru.velbelix.lk.presentation.car.save.group

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CarSaveGroupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CarSaveGroupView$$State`()
}
