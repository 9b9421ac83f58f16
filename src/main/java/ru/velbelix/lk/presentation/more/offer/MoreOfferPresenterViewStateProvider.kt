/*
 * Supplies Moxy with a new, empty view state for the offer presenter on each request.
 */
package ru.velbelix.lk.presentation.more.offer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoreOfferPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MoreOfferView$$State`()
    }
}
