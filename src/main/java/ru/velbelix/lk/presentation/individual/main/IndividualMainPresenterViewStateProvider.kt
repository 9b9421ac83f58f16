package ru.velbelix.lk.presentation.individual.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by name at runtime
class `IndividualMainPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Supplies the generated view state that replays commands to IndividualMainView across
     * reattachments.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IndividualMainView$$State`()
    }
}
