/*
 * Sends each item of the More menu to its own flow through a FlowRouter. Sign-out ends the session
 * and makes the sign flow the new navigation root. Each handler is a single routing call, and no
 * view state is ever pushed.
 */
package ru.velbelix.lk.presentation.more.main

import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.model.interactor.SessionInteractor
import ru.velbelix.lk.model.system.flow.FlowRouter
import ru.velbelix.lk.presentation._global.BasePresenter

@InjectViewState
class MoreMainPresenter @Inject constructor(
        private val sessionInteractor: SessionInteractor,
        private val router: FlowRouter
) : BasePresenter<MoreMainView>() {

	fun onAboutApplicationClicked() {
		router.startFlow(Screens.MoreAboutApplicationScreen)
	}

	fun onProfileClicked() {
		router.startFlow(Screens.MoreProfileScreen)
	}

	fun onPersonalDataClicked() {
		router.startFlow(Screens.MorePersonalDataScreen)
	}

	fun onRulesClicked() {
		router.startFlow(Screens.MoreRulesScreen)
	}

	fun onOfferClicked() {
		router.startFlow(Screens.MoreOfferScreen)
	}

	fun onSupportClicked() {
		router.startFlow(Screens.MoreSupportScreen)
	}

	fun onSignOutClicked() {
		// The callback given to signOut is empty, and newRootFlow runs right after signOut
		// returns; nothing in this method waits on that callback.
		sessionInteractor.signOut {}

		router.newRootFlow(Screens.SignFlowScreen)
	}

}
