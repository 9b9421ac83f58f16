package ru.velbelix.lk.presentation.individual.detail.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by its generated name
class `IndividualDetailInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new state object on each call; it must match the view type the presenter is bound
     * to.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `IndividualDetailInfoView$$State`()
}
