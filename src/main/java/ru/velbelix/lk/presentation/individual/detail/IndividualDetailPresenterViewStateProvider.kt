/*
 * Moxy gets the detail view state through this provider, and each call returns a new instance.
 */
package ru.velbelix.lk.presentation.individual.detail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IndividualDetailView$$State`()
    }
}
