/*
 * Supplies Moxy with a new StartView$$State as the view state for StartPresenter.
 */
package ru.velbelix.lk.ui.compose.start

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `StartPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StartView$$State`()
    }
}
