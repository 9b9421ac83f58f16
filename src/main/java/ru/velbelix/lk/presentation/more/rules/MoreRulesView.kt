/*
 * Contract of the rules screen, whose only command is to select the starting tab.
 */
package ru.velbelix.lk.presentation.more.rules

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.user.FeatureType

interface MoreRulesView : MvpView {
	/**
	 * One-execution strategy: the command reaches an attached view once and is not replayed when
	 * the view is recreated.
	 */
	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showInitialTab(featureType: FeatureType)

}
