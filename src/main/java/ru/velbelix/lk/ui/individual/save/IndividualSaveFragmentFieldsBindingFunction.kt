package ru.velbelix.lk.ui.individual.save

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.velbelix.lk.databinding.ViewIndividualCardFieldsBinding

/**
 * Wraps ViewIndividualCardFieldsBinding.bind as a function value, so the card-fields layout can be
 * bound like the others.
 */
internal object IndividualSaveFragmentFieldsBindingFunction :
    FunctionReferenceImpl(1, ViewIndividualCardFieldsBinding::class.java, "bind",
        "bind(Landroid/view/View;)Lru/velbelix/lk/databinding/ViewIndividualCardFieldsBinding;", 0),
    (View) -> ViewIndividualCardFieldsBinding {
    override fun invoke(p0: View): ViewIndividualCardFieldsBinding {
        return ViewIndividualCardFieldsBinding.bind(p0)
    }
}
