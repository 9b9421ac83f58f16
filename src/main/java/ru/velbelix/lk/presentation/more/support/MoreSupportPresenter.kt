/*
 * Presenter for the support screen; its only action is leaving the screen through the router.
 */
package ru.velbelix.lk.presentation.more.support

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.presentation._global.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class MoreSupportPresenter @Inject constructor(
	private val router: Router
) : BasePresenter<MoreSupportView>() {

	fun onBackPressed() {
		router.exit()
	}

}
