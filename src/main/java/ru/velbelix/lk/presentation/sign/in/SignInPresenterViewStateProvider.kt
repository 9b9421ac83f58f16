/*
 * Gives Moxy the view-state object for SignInPresenter, creating a new `SignInView$$State` on each
 * call.
 */
package ru.velbelix.lk.presentation.sign.`in`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SignInPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> {
		return `SignInView$$State`()
	}
}
