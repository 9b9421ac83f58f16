/*
 * Gives Moxy the view-state object for MoreRulesPresenter, creating a new `MoreRulesView$$State`
 * on each call.
 */
package ru.velbelix.lk.presentation.more.rules

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MoreRulesPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> {
		return `MoreRulesView$$State`()
	}
}
