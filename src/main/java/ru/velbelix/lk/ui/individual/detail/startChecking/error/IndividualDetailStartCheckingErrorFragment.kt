/*
 * Shows the start-checking error responses handed over in its arguments as a list, and leaves the
 * screen through the Cicerone router. getInstance packs the list into a Serializable wrapper
 * inside the bundle, and the items getter unpacks it when the view is created. The OK button and
 * back press both call router.exit().
 */
package ru.velbelix.lk.ui.individual.detail.startChecking.error

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualDetailStartCheckingErrorBinding
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponseListWrapper
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualStartCheckingErrorAdapterDelegate
import ru.velbelix.lk.ui._global.list.IndividualStartCheckingErrorSectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.terrakok.cicerone.Router

class IndividualDetailStartCheckingErrorFragment : BaseFragment(R.layout.fragment_individual_detail_start_checking_error) {

    companion object {
        private const val ITEMS = "items"

        fun getInstance(items: List<IndividualStartCheckingResponse>) =
            IndividualDetailStartCheckingErrorFragment().apply {
                // The list goes in wrapped so the bundle holds one Serializable value under ITEMS,
                // which the items getter casts back.
                arguments = bundleOf(ITEMS to IndividualStartCheckingResponseListWrapper(items))
            }
    }

    private val router: Router by lazy {
        scope.getInstance(Router::class.java)
    }

    private val binding by viewBinding(FragmentIndividualDetailStartCheckingErrorBinding::bind)

    private val adapter by lazy { Adapter(IndividualStartCheckingErrorAdapterDelegate()) }

    /**
     * Reads the bundle on each access and throws IllegalArgumentException if the arguments were
     * not set by getInstance or lack the wrapper.
     */
    private val items: IndividualStartCheckingResponseListWrapper get() = (arguments?.getSerializable(ITEMS) as? IndividualStartCheckingResponseListWrapper) ?: throw IllegalArgumentException("Items not found")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonOk.setOnClickListener {
            router.exit()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.show(items.items)
        // The section decor is drawn only for positions 1 to size-1, so the first row gets none;
        // with 3 items, positions 1 and 2 are decorated.
        binding.recyclerView.addItemDecoration(
            ConditionItemDecorator(
                { pos -> pos > 0 && pos < items.items.size },
                IndividualStartCheckingErrorSectionDecor(requireContext())
            )
        )
    }

    override fun onBackPressed() {
        router.exit()
    }
}
