/*
 * Gives Moxy the view-state object for MoreSupportPresenter, creating a new
 * `MoreSupportView$$State` on each call.
 */
package ru.velbelix.lk.presentation.more.support

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoreSupportPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> {
		return `MoreSupportView$$State`()
	}

}
