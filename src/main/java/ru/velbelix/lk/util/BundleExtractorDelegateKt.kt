/*
 * Builds lazily read delegates for Activity intent extras and Fragment arguments, both going
 * through extractFromBundle for the lookup and type check.
 */
package ru.velbelix.lk.util

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/**
 * Extras are read on first access only, so a later setIntent is not seen by this property.
 */
inline fun <reified T> extra(key: String, defaultValue: T? = null): ReadWriteProperty<Activity, T?> =
    BundleExtractorDelegate<Activity, T?> { thisRef ->
        thisRef.intent?.extras.extractFromBundle(key, defaultValue)
    }

inline fun <reified T> argument(key: String, defaultValue: T? = null): ReadWriteProperty<Fragment, T?> =
    BundleExtractorDelegate<Fragment, T?> {
        return@BundleExtractorDelegate it.arguments.extractFromBundle(key, defaultValue)
    }

/**
 * Falls back to defaultValue when the bundle is null or holds no non-null value for key; reified T
 * makes the is-check real at runtime, so a value of another type throws instead of being returned.
 */
inline fun <reified T> Bundle?.extractFromBundle(key: String, defaultValue: T? = null): T? {
    val result = this?.get(key) ?: defaultValue
    if (result != null && result !is T) {
        throw ClassCastException("Property $key has different class type")
    }
    return result as T?
}
