/*
 * Profile view commands, with the Moxy strategy that decides how each one is replayed.
 */
package ru.velbelix.lk.presentation.more.profile

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User

interface MoreProfileView : MvpView {

	/**
	 * AddToEndSingle keeps only the latest call of each such method. A view that attaches again
	 * therefore gets the current user, progress and error state.
	 */
	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showUser(
			user: User,
			features: List<FeatureType>
	)

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showLoadProgress(isVisible: Boolean)

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showLoadError(isVisible: Boolean)

	/**
	 * One-execution commands are dropped after they run once, so success and error messages are
	 * not shown again on reattach.
	 */
	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showSuccessEditMessage()

	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showMessage(message: String)

}
