/*
 * Shows a read-only list of matching individual cards and lets the user either accept them or go
 * back. getInstance wraps the list in ListWrapper inside the arguments, and the coincidenceItems
 * getter unwraps it when onViewCreated fills the adapter. Both exits report to the target fragment
 * through onActivityResult, with RESULT_OK for accept and RESULT_CANCELED for back, and then leave
 * the screen through the router.
 */
package ru.velbelix.lk.ui.individual.save.coincidence

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualCoincidenceBinding
import ru.velbelix.lk.di.ListWrapper
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualCoincidenceAdapterDelegate
import ru.velbelix.lk.ui._global.list.IndividualCoincidenceSectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.terrakok.cicerone.Router

class IndividualCoincidenceFragment :
    BaseFragment(R.layout.fragment_individual_coincidence) {

    private val router by lazy { scope.getInstance(Router::class.java) }
    private val binding by viewBinding(FragmentIndividualCoincidenceBinding::bind)

    private val adapter by lazy {
        Adapter(IndividualCoincidenceAdapterDelegate())
    }

    /**
     * Reads the arguments again on each access and throws IllegalStateException if they are
     * missing or hold something other than a ListWrapper, so the fragment must be created through
     * getInstance.
     */
    private val coincidenceItems: List<IndividualCard>
        get() {
            val items = arguments?.getSerializable(ARG_COINCIDENCE_ITEMS)
                    as? ListWrapper<IndividualCard>
            return items?.value ?: error("${javaClass.name} - Coincidence list not found")
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonBack.setOnClickListener { onBackPressed() }
        binding.buttonAccept.setOnClickListener {
            // Accept sends RESULT_OK with no data, so the target learns only that the user
            // confirmed. If no target fragment is set, the safe call skips the report and the
            // screen still closes.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            router.exit()
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Section decoration for every item except the first one
        binding.recyclerView.addItemDecoration(ConditionItemDecorator(
                { it > 0 && it < adapter.itemCount },
                IndividualCoincidenceSectionDecor(requireContext()),
        ))

        // Runs after the adapter and decoration are attached, so the decoration's itemCount check
        // already sees the shown list.
        adapter.show(coincidenceItems)
    }

    /**
     * The on-screen back button calls this too, so that route also reports RESULT_CANCELED before
     * exiting.
     */
    override fun onBackPressed() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        router.exit()
    }

    companion object {
        private const val ARG_COINCIDENCE_ITEMS = "coincidence_items"

        fun getInstance(
                coincidenceItems: List<IndividualCard>
        ): IndividualCoincidenceFragment {
            return IndividualCoincidenceFragment().apply {
                // The list is passed inside ListWrapper because a Bundle cannot hold a List of cards
                // directly; the getter casts back to ListWrapper.
                arguments = bundleOf(
                        ARG_COINCIDENCE_ITEMS to ListWrapper(coincidenceItems)
                )
            }
        }
    }

}
