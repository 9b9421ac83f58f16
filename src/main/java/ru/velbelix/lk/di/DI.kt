package ru.velbelix.lk.di

/**
 * Scope names shared by every caller that opens a Toothpick scope.
 */
object DI {
    /**
     * Di начального контекста
     */
    const val APP_SCOPE = "app scope"
}
