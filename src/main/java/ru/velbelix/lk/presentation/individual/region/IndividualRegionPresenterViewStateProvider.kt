/*
 * Supplies Moxy with a new IndividualRegionView$$State whenever the region presenter needs its
 * view state.
 */
package ru.velbelix.lk.presentation.individual.region

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualRegionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        `IndividualRegionView$$State`()
}
