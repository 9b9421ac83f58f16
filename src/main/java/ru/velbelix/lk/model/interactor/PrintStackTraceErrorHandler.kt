/*
 * Error callback that prints the throwable's stack trace to standard error and does not rethrow
 * it.
 */
package ru.velbelix.lk.model.interactor

object PrintStackTraceErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = error.printStackTrace()
}
