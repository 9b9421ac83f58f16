package ru.velbelix.lk.presentation.more.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User

/**
 * Moxy view state for the profile screen. Each view method wraps its arguments in a command and
 * records it in the queue under that method's strategy. It then forwards the call to every
 * attached view and reports the command as applied. A view that attaches later receives queued
 * commands through apply. All five methods follow this pattern and differ only in strategy and
 * arguments.
 */
class `MoreProfileView$$State` : MvpViewState<MoreProfileView>(), MoreProfileView {

	/**
	 * Holds the user and feature list so that the same call can be replayed on a later view.
	 */
	inner class ShowUserCommand(
			val user: User,
			val features: List<FeatureType>
	) : ViewCommand<MoreProfileView>("showUser", AddToEndSingleStrategy::class.java) {
		override fun apply(view: MoreProfileView) {
			view.showUser(
					user = user,
					features = features
			)
		}
	}

	override fun showUser(
			user: User,
			features: List<FeatureType>
	) {
		val command = ShowUserCommand(
				user = user,
				features = features
		)
		// beforeApply runs before the no-view check, so with no view attached the command stays
		// queued for the next view. Under AddToEndSingle it replaces any earlier showUser.
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach {
			it.showUser(
					user = user,
					features = features
			)
		}

		viewCommands.afterApply(command)
	}

	inner class ShowLoadProgressCommand(
			val isVisible: Boolean
	) : ViewCommand<MoreProfileView>("showLoadProgress", AddToEndSingleStrategy::class.java) {
		override fun apply(view: MoreProfileView) {
			view.showLoadProgress(isVisible)
		}
	}

	override fun showLoadProgress(isVisible: Boolean) {
		val command = ShowLoadProgressCommand(
				isVisible = isVisible
		)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach {
			it.showLoadProgress(isVisible)
		}

		viewCommands.afterApply(command)
	}

	inner class ShowLoadErrorCommand(
			val isVisible: Boolean
	) : ViewCommand<MoreProfileView>("showLoadError", AddToEndSingleStrategy::class.java) {
		override fun apply(view: MoreProfileView) {
			view.showLoadError(isVisible)
		}
	}

	override fun showLoadError(isVisible: Boolean) {
		val command = ShowLoadErrorCommand(
				isVisible = isVisible
		)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach {
			it.showLoadError(isVisible)
		}

		viewCommands.afterApply(command)
	}

	inner class ShowSuccessEditMessageCommand : ViewCommand<MoreProfileView>("showSuccessEditMessage", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MoreProfileView) {
			view.showSuccessEditMessage()
		}
	}

	override fun showSuccessEditMessage() {
		val command = ShowSuccessEditMessageCommand()
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach {
			it.showSuccessEditMessage()
		}

		// afterApply is reached only after delivery to attached views. Under
		// OneExecutionStateStrategy it removes the command, so the message is not replayed. An
		// early return leaves the command queued for the next view.
		viewCommands.afterApply(command)
	}

	inner class ShowMessageCommand(
			val message: String
	) : ViewCommand<MoreProfileView>("showMessage", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MoreProfileView) {
			view.showMessage(message)
		}
	}

	override fun showMessage(message: String) {
		val command = ShowMessageCommand(
				message = message
		)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach {
			it.showMessage(message)
		}

		viewCommands.afterApply(command)
	}

}
