package ru.velbelix.lk.presentation.car.detail.history

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by its name, so the "$$" suffix must stay.
class `CarDetailHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CarDetailHistoryView$$State`()
}
