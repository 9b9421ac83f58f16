/*
 * Gives Moxy a new IndividualSaveView state object for IndividualSavePresenter, which relays the
 * presenter's view commands.
 */
package ru.velbelix.lk.presentation.individual.save

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualSavePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IndividualSaveView$$State`()
}
