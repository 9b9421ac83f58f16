/*
 * Logs any save failure and reports parsed error details to an optional callback, falling back to
 * null whenever the error cannot be read.
 */
package ru.velbelix.lk.ui.compose.check

import com.google.gson.Gson
import ru.velbelix.lk.entity.client.ErrorMessage
import ru.velbelix.lk.entity.client.ErrorMessageDetails
import ru.velbelix.lk.model.data.server.ServerError
import timber.log.Timber

internal class SaveErrorHandler(
    private val onFailure: ((ErrorMessageDetails?) -> Unit)?,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
        if (e is ServerError) {
            val errorPart = e.error["data"] as? Map<String, *>
            try {
                // A missing data map or error_message key gives null, Gson returns null for it,
                // and reading errors then throws; a non-string value fails the cast. The catch
                // reports null in both cases.
                val errorMessage = Gson().fromJson(errorPart?.get("error_message") as String?, ErrorMessage::class.java)
                onFailure?.invoke(errorMessage.errors)
            } catch (exp: Exception) {
                onFailure?.invoke(null)
            }
        } else {
            onFailure?.invoke(null)
        }
    }
}
