package ru.velbelix.lk.model.interactor

import com.google.gson.Gson

import io.reactivex.Single

import javax.inject.Inject

import ru.velbelix.lk.entity.sign.AuthInfo
import ru.velbelix.lk.entity.sign.SignInResponse
import ru.velbelix.lk.model.data.server.SignApi
import ru.velbelix.lk.model.data.server.client.AuthHolder
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.system.SchedulersProvider

class SignInteractor @Inject constructor(
		private val api: SignApi,
		private val prefs: Prefs,
		private val gson: Gson,
		private val authHolder: AuthHolder,
		private val schedulers: SchedulersProvider
) {

		/**
		 * The form keys of the password-grant token request; signIn sends all but the client secret.
		 */
		private val KEY_USERNAME = "username"
		private val KEY_PASSWORD = "password"

		private val KEY_CLIENT_ID = "client_id"
		private val KEY_CLIENT_SECRET = "client_secret"
		private val KEY_GRANT_TYPE = "grant_type"

		private val VALUE_GRANT_TYPE_PASSWORD = "password"

		/**
		 * Exchanges the login and password for tokens at the sign-in service, saves them as the
		 * OAuth sign-in does, then loads the service's info.
		 */
		fun signIn(login: String, password: String): Single<AuthInfo> {

				return api.signIn(mapOf(KEY_USERNAME to login, KEY_PASSWORD to password,
						KEY_CLIENT_ID to "YOUR_CLIENT_ID", KEY_GRANT_TYPE to VALUE_GRANT_TYPE_PASSWORD))
						.doOnSuccess { prefs.saveSignCredentials(it.accessToken, it.refreshToken, System.currentTimeMillis() + it.expiresIn * 1000) }
						.flatMap { api.getAuthInfo() }
						.subscribeOn(schedulers.io())
						.observeOn(schedulers.ui())
		}

		/**
		 * Token refresh is delegated to authHolder with no scheduler change, so it runs wherever
		 * the caller subscribes.
		 */
		fun refreshToken(): Single<SignInResponse> = authHolder.refreshToken()
}
