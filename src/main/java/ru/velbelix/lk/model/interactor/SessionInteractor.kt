/*
 * Reports sign-in state from stored prefs and signs out by logging out each injected interactor,
 * clearing prefs only after the client logout stream finishes.
 */
package ru.velbelix.lk.model.interactor

import javax.inject.Inject

import ru.velbelix.lk.model.data.storage.Prefs

import timber.log.Timber

class SessionInteractor @Inject constructor(
		private val prefs: Prefs,
		private val individualInteractor: IndividualInteractor,
		private val carInteractor: CarInteractor,
		private val clientInteractor: ClientInteractor,
		private val userInteractor: UserInteractor
) {

		fun isSignedIn() = prefs.isSignedIn

		fun signOut(callback: () -> Unit) {
				userInteractor.logout()
				individualInteractor.logout()
				carInteractor.logout()
				// Prefs are cleared and the callback runs whether the client logout succeeds or
				// fails, so sign-out completes locally either way.
				clientInteractor.logout().subscribe({
						Timber.d("LOGOUT SUCCESS")
						prefs.signOut()
						callback()
				}, {
						Timber.e(it)
						prefs.signOut()
						callback()
				})

		}
}
