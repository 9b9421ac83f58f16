/*
 * Hands Moxy a new, empty view state for the More main presenter on each request.
 */
package ru.velbelix.lk.presentation.more.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoreMainPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MoreMainView$$State`()
    }
}
