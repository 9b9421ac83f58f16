/*
 * Wraps FragmentIndividualSaveBinding.bind as a (View) -> FragmentIndividualSaveBinding function
 * object for code that expects such a function.
 */
package ru.velbelix.lk.ui.individual.save

import android.view.View
import ru.velbelix.lk.databinding.FragmentIndividualSaveBinding

internal object IndividualSaveFragmentBindingFunction : (View) -> FragmentIndividualSaveBinding {
    override fun invoke(p0: View): FragmentIndividualSaveBinding {
        return FragmentIndividualSaveBinding.bind(p0)
    }
}
