/*
 * Handles a failed full-report request: it logs the throwable and stops the button spinner. A
 * ServerError shows a short toast; any other error flags an internet error on the activity and
 * stores a retry action bound to the same progress state.
 */
package ru.velbelix.lk.ui.compose.check

import android.widget.Toast
import androidx.compose.runtime.MutableState
import ru.velbelix.lk.model.data.server.ServerError
import timber.log.Timber

internal class GetFullReportOnError(
    private val buttonProgress: MutableState<Boolean>,
    private val activity: CheckFormActivity
) : ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)

        // This is reset before branching, so the button leaves loading on both error paths.
        buttonProgress.value = false

        // ошибка сервера — сообщение; иначе считаем, что нет соединения
        if (throwable is ServerError) {
            Toast.makeText(activity, "Ошибка создания отчета", Toast.LENGTH_SHORT).show()
        } else {
            activity.isInternetError.value = true
            // действие повторного вызова
            activity.internetErrorCallback = GetFullReportRetry(activity, buttonProgress)
        }
    }
}
