/*
 * Accepts any throwable, null included, and discards it with no side effects.
 */
package ru.velbelix.lk.model.interactor

/**
 * Игнорирование ошибки
 * */
internal object CardListErrorHandler : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {}
}
