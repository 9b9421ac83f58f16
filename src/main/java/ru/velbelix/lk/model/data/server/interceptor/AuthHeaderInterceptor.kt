/*
 * Attaches the stored access token as the Authorization header, with an Authorization-Type header,
 * to outgoing requests before forwarding them.
 */
package ru.velbelix.lk.model.data.server.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.velbelix.lk.model.data.storage.Prefs

class AuthHeaderInterceptor(
    private val prefs: Prefs
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        with(chain) {
            val builder = request().newBuilder()

            // A header the caller already set wins. A null or blank stored token leaves the
            // request unchanged.
            if (request().header("Authorization") == null) {
                 prefs.accessToken.takeIf { !it.isNullOrBlank() }?.let {
                    builder
                        .addHeader("Authorization", it)
                        .addHeader("Authorization-Type", "keycloak")
                }
            }

            proceed(builder.build())
        }

}
