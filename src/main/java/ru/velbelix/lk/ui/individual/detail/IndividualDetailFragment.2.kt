package ru.velbelix.lk.ui.individual.detail

import androidx.fragment.app.Fragment

/**
 * Runs the action only when the direct parent fragment is an IndividualDetailFragment; otherwise
 * it silently does nothing.
 */
fun Fragment.withIndividualDetail(action: IndividualDetailFragment.() -> Unit) {
    (parentFragment as? IndividualDetailFragment)?.let(action)
}
