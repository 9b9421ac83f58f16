/*
 * Gives Moxy a new, command-free view state for the personal-data presenter each time it asks.
 */
package ru.velbelix.lk.presentation.more.personalData

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MorePersonalDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MorePersonalDataView$$State`()
    }
}
