package ru.velbelix.lk.ui.individual.save

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.velbelix.lk.databinding.ViewErrorBinding

/**
 * Same shape as the fragment binding function, but binds the error view through
 * ViewErrorBinding.bind.
 */
internal object IndividualSaveFragmentErrorBindingFunction :
    FunctionReferenceImpl(1, ViewErrorBinding::class.java, "bind",
        "bind(Landroid/view/View;)Lru/velbelix/lk/databinding/ViewErrorBinding;", 0),
    (View) -> ViewErrorBinding {
    override fun invoke(p0: View): ViewErrorBinding {
        return ViewErrorBinding.bind(p0)
    }
}
