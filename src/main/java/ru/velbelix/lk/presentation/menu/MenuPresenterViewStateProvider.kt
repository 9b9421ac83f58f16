/*
 * Gives Moxy the MenuView state object that stores and replays commands for MenuPresenter.
 */
package ru.velbelix.lk.presentation.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MenuPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MenuView$$State`()
    }

}
