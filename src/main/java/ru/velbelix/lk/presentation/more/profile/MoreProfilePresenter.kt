/*
 * Drives the profile screen. On first attach it starts a one-off user load and a long-lived user
 * stream, and it routes buttons to support, profile editing, an external password page and back.
 * The load only drives the progress and error indicators, and its result is dropped. The user
 * reaches the view only through the stream, along with the interactor's current features. Retry
 * repeats the load, and onEditSuccess shows a one-shot confirmation.
 */
package ru.velbelix.lk.presentation.more.profile

import android.net.Uri
import androidx.fragment.app.Fragment
import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.terrakok.cicerone.Router
import timber.log.Timber

@InjectViewState
class MoreProfilePresenter @Inject constructor(
		private val userInteractor: UserInteractor,
		private val router: Router,
		private val errorHandler: ErrorHandler
) : BasePresenter<MoreProfileView>() {

	override fun onFirstViewAttach() {
		loadUser()
		observeUser()
	}

	fun onRetryClicked() {
		loadUser()
	}

	fun goToSupport() {
		router.navigateTo(Screens.MoreSupportScreen)
	}

	fun onEditUserClicked(target: Fragment) {
		router.navigateTo(
				Screens.MoreProfileEditScreen(target)
		)
	}

	fun onEditPasswordClicked() {
		router.navigateTo(
				Screens.ExternalScreen(
						Uri.parse("https://cabinet.example/restore")
				)
		)
	}

	fun onEditSuccess() {
		viewState.showSuccessEditMessage()
	}

	fun onBackPressed() {
		router.exit()
	}

	/**
	 * On every subscribe the error is hidden before progress shows, so a retry clears the old
	 * error. Progress is hidden after success or failure alike.
	 */
	private fun loadUser() {
		userInteractor.loadUser()
				.doOnSubscribe { viewState.showLoadError(false) }
				.doOnSubscribe { viewState.showLoadProgress(true) }
				.doAfterTerminate { viewState.showLoadProgress(false) }
				.subscribe({}, {
					// On failure the error panel stays visible, and errorHandler turns the
					// throwable into a one-shot message.
					viewState.showLoadError(true)
					errorHandler.proceed(it) { viewState.showMessage(it) }
				})
				.connect()
	}

	private fun observeUser() {
		userInteractor.observeUser()
				.subscribe({ user ->
					viewState.showUser(
							user = user,
							features = userInteractor.features
					)
				}, { Timber.e(it) })
				.connect()
	}

}
