/*
 * Supplies a fresh MoreProfileEditView$$State as the view state for MoreProfileEditPresenter.
 */
package ru.velbelix.lk.presentation.more.profile.edit

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoreProfileEditPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = `MoreProfileEditView$$State`()
}
