/*
 * Property delegate that keeps one binding and checks its root against the fragment's current view
 * on every read.
 */
package ru.velbelix.lk.ui._global.view

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's current view on first read. A binding made for an earlier view (before the
 * view was recreated) is made again, so the property always refers to the view on screen.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // requireView throws if the property is read while the fragment has no view, as before
            // onCreateView or after onDestroyView.
            val view = thisRef.requireView()
            return binding?.takeIf { it.root === view } ?: bind(view).also { binding = it }
        }
    }
