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
		 * The keys and grant type value below are not read by any code in this class.
		 */
		private val KEY_USERNAME = "username"
		private val KEY_PASSWORD = "password"

		private val KEY_CLIENT_ID = "client_id"
		private val KEY_CLIENT_SECRET = "client_secret"
		private val KEY_GRANT_TYPE = "grant_type"

		private val VALUE_GRANT_TYPE_PASSWORD = "password"

		/**
		 * login and password are not used; the request goes to getAuthInfo with no credentials.
		 */
		fun signIn(login: String, password: String): Single<AuthInfo> {

				return api.getAuthInfo()
						.subscribeOn(schedulers.io())
						.observeOn(schedulers.ui())
		}

		/**
		 * Token refresh is delegated to authHolder with no scheduler change, so it runs wherever
		 * the caller subscribes.
		 */
		fun refreshToken(): Single<SignInResponse> = authHolder.refreshToken()
}
