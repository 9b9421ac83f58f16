/*
 * Picks the tab that the rules screen opens on when it is first attached, based on which features
 * the user has, and leaves the screen through the router on back.
 */
package ru.velbelix.lk.presentation.more.rules

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class MoreRulesPresenter @Inject constructor(
	private val router: Router, private val userInteractor: UserInteractor
) : BasePresenter<MoreRulesView>() {

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()

		// Person wins when both features are available, and vehicle is chosen only when person is
		// not. With neither available, PERSON is used as well.
		if (userInteractor.individualAvailable) {
			viewState.showInitialTab(FeatureType.PERSON)
		} else if (userInteractor.carAvailable) {
			viewState.showInitialTab(FeatureType.VEHICLE)
		} else {
			viewState.showInitialTab(FeatureType.PERSON)
		}
	}

	fun onBackPressed() {
		router.exit()
	}

}
