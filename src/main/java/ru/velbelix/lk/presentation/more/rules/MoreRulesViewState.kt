/*
 * Stands between the rules presenter and its views: each call becomes a command that is queued,
 * passed to every attached view and then handled by its strategy.
 */
package ru.velbelix.lk.presentation.more.rules

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.velbelix.lk.entity.user.FeatureType

class `MoreRulesView$$State` : MvpViewState<MoreRulesView>(), MoreRulesView {

	override fun showInitialTab(type: FeatureType) {
		val command = ShowInitialTabCommand(type)
		// The command is queued before dispatch so that the strategy can keep it.
		viewCommands.beforeApply(command)

		// With no view attached, afterApply is skipped. The command then stays queued and is
		// applied once a view attaches.
		if (hasNotView()) return

		views.forEach { it.showInitialTab(type) }

		viewCommands.afterApply(command)
	}



	/**
	 * Captures the tab so that the queue can replay the call later on a view that attaches.
	 */
	inner class ShowInitialTabCommand(val featureType: FeatureType) :
		ViewCommand<MoreRulesView>("showInitialTab", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MoreRulesView) {
			view.showInitialTab(featureType)
		}
	}

}
