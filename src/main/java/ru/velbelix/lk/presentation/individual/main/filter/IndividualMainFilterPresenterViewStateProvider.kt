/*
 * Gives Moxy a new IndividualMainFilterView$$State each time the filter presenter's view state is
 * requested.
 */
package ru.velbelix.lk.presentation.individual.main.filter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualMainFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        `IndividualMainFilterView$$State`()
}
