/*
 * Exposes ViewIndividualCardFieldsBinding.bind as a function object that turns the card-fields
 * view into its binding.
 */
package ru.velbelix.lk.ui.individual.save

import android.view.View
import ru.velbelix.lk.databinding.ViewIndividualCardFieldsBinding

internal object IndividualSaveFragmentFieldsBindingFunction : (View) -> ViewIndividualCardFieldsBinding {
    override fun invoke(p0: View): ViewIndividualCardFieldsBinding {
        return ViewIndividualCardFieldsBinding.bind(p0)
    }
}
