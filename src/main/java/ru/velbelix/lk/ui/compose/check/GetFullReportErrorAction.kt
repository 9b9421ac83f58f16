/*
 * Passes a full-report error, unchanged, to the supplied onError handler.
 */
package ru.velbelix.lk.ui.compose.check

internal class GetFullReportErrorAction(
    private val onError: (Throwable) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        onError.invoke(error)
    }
}
