/*
 * Contract of the sign-in screen: a progress indicator, per-field errors and one-off messages.
 */
package ru.velbelix.lk.presentation.sign.`in`

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SignInView : MvpView {
	
	/**
	 * Add-to-end-single: only the latest visibility is kept, so a recreated view gets the current
	 * spinner state.
	 */
	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showProgress(isVisible: Boolean)
	
	/**
	 * Errors and messages are one-execution, so they are not shown again after the view is
	 * recreated.
	 */
	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showFieldsErrors(loginHasError: Boolean, passwordHasError: Boolean)
	
	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showMessage(message: String)
	
}
