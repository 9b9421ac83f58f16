/*
 * Returns a new IndividualCountryView$$State each time it is called. That state is what
 * IndividualCountryPresenter's viewState calls go through.
 */
package ru.velbelix.lk.presentation.individual.country

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualCountryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IndividualCountryView$$State`()
}
