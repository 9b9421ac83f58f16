/*
 * Both clients share builder's timeouts, retry flag and optional logging; create adds the auth,
 * status and error interceptors and the Authenticator, createAuthClient only the error
 * interceptor.
 */
package ru.velbelix.lk.model.data.server.client

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import ru.velbelix.lk.App
import ru.velbelix.lk.model.data.server.interceptor.AuthHeaderInterceptor
import ru.velbelix.lk.model.data.server.interceptor.ErrorResponseInterceptor
import ru.velbelix.lk.model.data.server.interceptor.RealStatusInterceptor
import ru.velbelix.lk.model.data.storage.Prefs
import timber.log.Timber

/**
 * Builds the OkHttp clients of the Retrofit APIs.
 */
class OkHttpClientFactory {

    /**
     * Client of the app's API: the stored token, the real-status header, HTTP errors as
     * ServerError, and token refresh on 401.
     */
    fun create(authenticator: Authenticator, retryOnConnectionFailure: Boolean, needLogging: Boolean): OkHttpClient =
        builder(retryOnConnectionFailure, needLogging)
            .addInterceptor(AuthHeaderInterceptor(Prefs(App.appContext)))
            .addInterceptor(RealStatusInterceptor())
            .addInterceptor(ErrorResponseInterceptor())
            .authenticator(authenticator)
            .build()

    /**
     * Client of the sign-in service: no stored token and no refresh.
     */
    fun createAuthClient(retryOnConnectionFailure: Boolean, needLogging: Boolean): OkHttpClient =
        builder(retryOnConnectionFailure, needLogging)
            .addInterceptor(ErrorResponseInterceptor())
            .build()

    private fun builder(retryOnConnectionFailure: Boolean, needLogging: Boolean): OkHttpClient.Builder {
        // 30 s to connect and 60 s between reads; a slower server fails the call with a timeout.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(retryOnConnectionFailure)
        // Added before the other interceptors, so it logs the request before they change it, and
        // only method, URL and status code, never headers or bodies.
        if (needLogging) builder.addInterceptor { chain ->
            Timber.d("--> ${chain.request().method} ${chain.request().url}")
            // The response line is logged only when proceed returns; a call that throws logs no
            // <-- line.
            chain.proceed(chain.request()).also { Timber.d("<-- ${it.code} ${it.request.url}") }
        }
        return builder
    }
}
