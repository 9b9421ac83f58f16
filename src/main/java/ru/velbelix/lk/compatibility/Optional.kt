/*
 * Wrapper that is empty exactly when its value is null; get returns the value or throws, and of
 * and empty are the only ways to build one.
 */
package ru.velbelix.lk.compatibility

/**
 * A value that may be absent. Toothpick binds it by its raw class, so a screen can hand its
 * presenter "no previous selection" as an empty instance instead of null.
 */
class Optional<T> private constructor(private val value: T?) {

    /**
     * True when a value is held.
     */
    val isPresenter: Boolean
        get() = value != null

    /**
     * The held value; throws NoSuchElementException when empty, so check [isPresenter] first.
     */
    fun get(): T = value ?: throw NoSuchElementException("No value present")

    /**
     * With a nullable T, of(null) also gives an empty instance.
     */
    companion object {
        @JvmStatic
        fun <T> of(value: T): Optional<T> = Optional(value)

        @JvmStatic
        fun <T> empty(): Optional<T> = Optional(null)
    }
}
