/*
 * Turns HTTP error responses into a thrown ServerError, so callers get an exception instead of a
 * response.
 */
package ru.velbelix.lk.model.data.server.interceptor

import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Interceptor
import okhttp3.Response
import ru.velbelix.lk.model.data.server.ServerError
import timber.log.Timber
import java.net.HttpURLConnection

class ErrorResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val code = response.code
        // Codes 400 through 500 inclusive count as errors. For example, 404 and 500 throw, while
        // 501 passes through.
        if (code in 400..500) {
            val responseBody = response.body?.string() ?: ""
            Timber.d("$code - Error response: $responseBody")

            // An empty body or invalid JSON gives an empty map, so ServerError always gets a
            // non-null map.
            val response = try {
                Gson().fromJson<Map<String, Any>>(responseBody, genericType<Map<String, Any>>())
            } catch (e: JsonParseException) {
                null
            } ?: mapOf()

            throw ServerError(code, response)
        } else if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
            throw ServerError(code, mapOf())
        }

        return response
    }
}
