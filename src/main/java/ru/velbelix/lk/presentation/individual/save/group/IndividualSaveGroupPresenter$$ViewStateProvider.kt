/*
 * Supplies the group presenter's view state, which queues commands while no view is attached.
 */
package ru.velbelix.lk.presentation.individual.save.group

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualSaveGroupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IndividualSaveGroupView$$State`()
    }
}
