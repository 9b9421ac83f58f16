/*
 * OkHttp authenticator backed by AuthHolder; OkHttp calls it on 401 answers and sends whatever
 * request it returns.
 */
package ru.velbelix.lk.model.data.server.client

import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

/**
 * On a 401 refreshes the tokens once and repeats the request with the new access token; gives up
 * (the 401 goes on to ErrorHandler) when the refresh fails or the repeated request fails again.
 */
class Authenticator(
    private val authHolder: AuthHolder
) : okhttp3.Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A prior response means this 401 answers a repeat, so null stops further tries.
        if (response.priorResponse != null) return null
        val token = try {
            // blockingGet holds the OkHttp thread until the refresh ends.
            authHolder.refreshToken().blockingGet().accessToken
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
        return response.request.newBuilder()
            .header("Authorization", token)
            .header("Authorization-Type", "keycloak")
            .build()
    }
}
