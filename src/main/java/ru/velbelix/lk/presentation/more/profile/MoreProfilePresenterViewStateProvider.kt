/*
 * Hands Moxy a new profile view state, which queues and replays the profile commands.
 */
package ru.velbelix.lk.presentation.more.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoreProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MoreProfileView$$State`()
    }
}
