/*
 * Supplies Moxy with the view state for the about-application presenter, returning a new,
 * command-free instance on each getViewState call.
 */
package ru.velbelix.lk.presentation.more.aboutApplication

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoreAboutApplicationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MoreAboutApplicationView$$State`()
    }
}
