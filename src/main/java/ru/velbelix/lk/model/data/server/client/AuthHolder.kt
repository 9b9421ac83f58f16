/*
 * Renews tokens: reads the refresh token from Prefs, calls SignApi.refreshToken, maps a refusal to
 * TokenInvalidError and saves the new pair with its expiry time.
 */
package ru.velbelix.lk.model.data.server.client

import com.google.gson.Gson
import io.reactivex.Single
import ru.velbelix.lk.App
import ru.velbelix.lk.entity.sign.SignInResponse
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.model.data.server.SignApi
import ru.velbelix.lk.model.data.server.TokenInvalidError
import ru.velbelix.lk.model.data.storage.Prefs

/**
 * Keeps the session's tokens fresh: exchanges the stored refresh token for new tokens and saves
 * them.
 */
class AuthHolder(
    private val prefs: Prefs,
    private val signApi: SignApi,
    private val gson: Gson
) {

    /**
     * A refused refresh token (HTTP 400/401) ends the session with [TokenInvalidError]. On success
     * the token lifetime goes to App.sessionExpirationSubject, which schedules the next refresh.
     */
    fun refreshToken(): Single<SignInResponse> {
        val refreshToken = prefs.refreshToken
        // Fails at once, without a network call, when no usable refresh token is stored.
        if (refreshToken.isNullOrBlank()) return Single.error(TokenInvalidError())
        // Other errors pass through unchanged. The saved expiry is an absolute time in
        // milliseconds: expiresIn 300 gives now + 300000. Saving happens in doOnSuccess, before
        // subscribers get the response.
        return signApi.refreshToken(refreshToken)
            .onErrorResumeNext { error ->
                if (error is ServerError && (error.errorCode == 400 || error.errorCode == 401)) Single.error(TokenInvalidError())
                else Single.error(error)
            }
            .doOnSuccess { response ->
                prefs.saveSignCredentials(
                    response.accessToken,
                    response.refreshToken,
                    System.currentTimeMillis() + response.expiresIn * 1000
                )
                (App.appContext as App).sessionExpirationSubject.onNext(response.expiresIn)
            }
    }
}
