/*
 * Supplies Moxy with a new CarDetailInfoView$$State each time the presenter needs a view state.
 */
package ru.velbelix.lk.presentation.car.detail.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CarDetailInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CarDetailInfoView$$State`()
}
