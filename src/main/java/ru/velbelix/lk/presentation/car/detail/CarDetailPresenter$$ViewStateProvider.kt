/*
 * Returns a new, empty command-queue view state for the car detail screen whenever Moxy asks for
 * one.
 */
package ru.velbelix.lk.presentation.car.detail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CarDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CarDetailView$$State`()
}
