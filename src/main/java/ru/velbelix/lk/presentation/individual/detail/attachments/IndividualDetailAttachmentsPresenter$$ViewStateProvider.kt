/*
 * Supplies Moxy with a new attachments view state object on each request, which buffers presenter
 * commands for attached views.
 */
package ru.velbelix.lk.presentation.individual.detail.attachments

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualDetailAttachmentsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IndividualDetailAttachmentsView$$State`()
}
