/*
 * Property delegate that computes its value from the owning object on first read and caches it; a
 * write replaces the cache, so later reads return the written value and skip the initializer.
 */
package ru.velbelix.lk.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BundleExtractorDelegate<R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {

    // Marks a value that has not been extracted yet
    private object EMPTY

    /**
     * EMPTY rather than null marks a value not read yet, so a null result is cached too and the
     * initializer runs at most once per delegate.
     */
    private var value: Any? = EMPTY

    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: R, property: KProperty<*>): T {
        if (value == EMPTY) {
            value = initializer.invoke(thisRef)
        }
        return value as T
    }

    override operator fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }
}
