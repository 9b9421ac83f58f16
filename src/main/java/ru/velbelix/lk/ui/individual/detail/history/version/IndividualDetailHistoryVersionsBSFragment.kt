/*
 * Lists card versions in a bottom sheet. Tapping a version passes it to the caller's callback and
 * then closes the sheet. The list and the callback are set up in onViewCreated: a linear layout,
 * an adapter with one delegate, and a decoration that applies to every row except the first.
 */
package ru.velbelix.lk.ui.individual.detail.history.version

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualDetailHistoryVersionsBinding
import ru.velbelix.lk.entity.individual.version.IndividualCardVersion
import ru.velbelix.lk.ui._global.BaseBottomSheetDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualHistoryVersionAdapterDelegate
import ru.velbelix.lk.ui._global.list.IndividualHistoryVersionSectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding

/**
 * Items and the click callback are passed through the constructor, not through arguments, so a
 * fragment recreated by the system would not have them; it closes.
 */
class IndividualDetailHistoryVersionsBSFragment(
    private val items: List<IndividualCardVersion>,
    private val itemClick: (IndividualCardVersion) -> Unit
) : BaseBottomSheetDialogFragment(R.layout.fragment_individual_detail_history_versions) {

    /**
     * The system uses this constructor when it recreates the sheet. It gives an empty list and a
     * callback that does nothing.
     */
    constructor() : this(emptyList(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet recreated from saved state has lost its versions and callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    private val binding: FragmentIndividualDetailHistoryVersionsBinding by viewBinding(FragmentIndividualDetailHistoryVersionsBinding::bind)
    /**
     * The callback runs before dismiss, so the caller gets the chosen version while the sheet is
     * still attached. Being lazy, the adapter is built once per fragment instance.
     */
    private val adapter: Adapter by lazy { Adapter(IndividualHistoryVersionAdapterDelegate { itemClick(it); dismiss() }) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            buttonClose.setOnClickListener { dismiss() }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // The condition holds for indexes 1 through items.size - 1. For example, with 3
            // versions, rows 1 and 2 get the section decor and row 0 does not.
            recyclerView.addItemDecoration(
                ConditionItemDecorator(
                    { index -> index > 0 && index < items.size },
                    IndividualHistoryVersionSectionDecor(requireContext())
                )
            )
            adapter.show(items)
        }
    }
}
