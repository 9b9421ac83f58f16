package ru.velbelix.lk.ui.individual.save

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.velbelix.lk.databinding.FragmentIndividualSaveBinding

/**
 * Wraps FragmentIndividualSaveBinding.bind as a (View) -> binding value, for code that takes a
 * function rather than a method reference.
 */
internal object IndividualSaveFragmentBindingFunction :
    FunctionReferenceImpl(1, FragmentIndividualSaveBinding::class.java, "bind",
        "bind(Landroid/view/View;)Lru/velbelix/lk/databinding/FragmentIndividualSaveBinding;", 0),
    (View) -> FragmentIndividualSaveBinding {
    override fun invoke(p0: View): FragmentIndividualSaveBinding {
        return FragmentIndividualSaveBinding.bind(p0)
    }
}
