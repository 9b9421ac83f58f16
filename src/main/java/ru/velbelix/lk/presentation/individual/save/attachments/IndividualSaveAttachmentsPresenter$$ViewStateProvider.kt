/*
 * Supplies the attachments presenter's view state, which holds commands while no view is attached
 * and replays them later.
 */
package ru.velbelix.lk.presentation.individual.save.attachments

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IndividualSaveAttachmentsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IndividualSaveAttachmentsView$$State`()
    }
}
