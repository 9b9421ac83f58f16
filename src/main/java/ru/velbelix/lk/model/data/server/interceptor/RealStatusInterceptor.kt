/*
 * Adds the header always-real-status: true to every request before passing it down the chain.
 */
package ru.velbelix.lk.model.data.server.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class RealStatusInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        with(chain.request().newBuilder()) {
            addHeader("always-real-status", "true")
            chain.proceed(build())
        }

}
