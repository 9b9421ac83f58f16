/*
 * Sits between the sign-in presenter and its views. Each call is wrapped in a command, queued with
 * beforeApply, sent to every attached view and then passed to afterApply, where its strategy
 * decides whether it stays for replay. The strategy comes from the command class. Progress is kept
 * for replay, while field errors and messages are dropped after one delivery.
 */
package ru.velbelix.lk.presentation.sign.`in`

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `SignInView$$State` : MvpViewState<SignInView>(), SignInView {
	
	override fun showProgress(isVisible: Boolean) {
		val command = ShowProgressCommand(isVisible)
		// Queuing comes first, so a progress change made while no view is attached is not lost.
		viewCommands.beforeApply(command)

		// Returning before afterApply leaves the command queued for the next view that attaches.
		if (hasNotView()) return

		views.forEach { it.showProgress(isVisible) }

		viewCommands.afterApply(command)
	}
	
	override fun showFieldsErrors(loginHasError: Boolean, passwordHasError: Boolean) {
		val command = ShowFieldsErrorsCommand(loginHasError, passwordHasError)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showFieldsErrors(loginHasError, passwordHasError) }

		viewCommands.afterApply(command)
	}
	
	override fun showMessage(message: String) {
		val command = ShowMessageCommand(message)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showMessage(message) }

		viewCommands.afterApply(command)
	}
	
	
	/**
	 * Named "showProgress" with the add-to-end-single strategy, so a newer progress command takes
	 * the place of any older one in the queue.
	 */
	inner class ShowProgressCommand(val isVisible: Boolean) : ViewCommand<SignInView>("showProgress", AddToEndSingleStrategy::class.java) {
		override fun apply(view: SignInView) {
			view.showProgress(isVisible)
		}
	}
	
	/**
	 * Stores both flags so that the pair reaches a view that attaches later, applied once.
	 */
	inner class ShowFieldsErrorsCommand(val loginHasError: Boolean, val passwordHasError: Boolean) : ViewCommand<SignInView>("showFieldsErrors", OneExecutionStateStrategy::class.java) {
		override fun apply(view: SignInView) {
			view.showFieldsErrors(loginHasError, passwordHasError)
		}
	}
	
	/**
	 * Stores the text for one delivery to a view that attaches later.
	 */
	inner class ShowMessageCommand(val message: String) : ViewCommand<SignInView>("showMessage", OneExecutionStateStrategy::class.java) {
		override fun apply(view: SignInView) {
			view.showMessage(message)
		}
	}
	
	
}
