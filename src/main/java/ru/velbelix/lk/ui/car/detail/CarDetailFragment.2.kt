package ru.velbelix.lk.ui.car.detail

import androidx.fragment.app.Fragment

/**
 * Runs the action only when the direct parent is a CarDetailFragment; otherwise it silently does
 * nothing.
 */
fun Fragment.withCarDetail(
    action: CarDetailFragment.() -> Unit
) {
    (parentFragment as? CarDetailFragment)?.apply(action)
}
