/*
 * Exposes ViewErrorBinding.bind as a (View) -> ViewErrorBinding function object.
 */
package ru.velbelix.lk.ui.individual.save

import android.view.View
import ru.velbelix.lk.databinding.ViewErrorBinding

internal object IndividualSaveFragmentErrorBindingFunction : (View) -> ViewErrorBinding {
    override fun invoke(p0: View): ViewErrorBinding {
        return ViewErrorBinding.bind(p0)
    }
}
