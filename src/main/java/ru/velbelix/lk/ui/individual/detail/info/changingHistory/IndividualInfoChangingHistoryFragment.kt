package ru.velbelix.lk.ui.individual.detail.info.changingHistory

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualInfoChangingHistoryBinding
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryItem
import ru.velbelix.lk.ui._global.BaseBottomSheetDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualChangingHistoryAdapterDelegate
import ru.velbelix.lk.ui._global.list.IndividualChangingHistorySectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding

/**
 * Shows a fixed list of change-history items, passed in at construction, in a closable bottom
 * sheet. The items are not saved, so a sheet recreated by the system closes.
 */
class IndividualInfoChangingHistoryFragment(
    private val items: List<IndividualCardChangingHistoryItem>
) : BaseBottomSheetDialogFragment(R.layout.fragment_individual_info_changing_history) {

    constructor() : this(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet recreated from saved state has no items, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    private val binding by viewBinding(FragmentIndividualInfoChangingHistoryBinding::bind)

    /**
     * Created on first use in onViewCreated, once per fragment instance.
     */
    private val adapter by lazy {
        Adapter(
            IndividualChangingHistoryAdapterDelegate()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        // A vertical linear list; the layout manager is set before the adapter so the list can lay
        // out its rows.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        adapter.show(items)

        // The decor applies only to positions 1 through items.size - 1, so nothing is drawn above
        // the first row. With 3 items, rows 1 and 2 get it and row 0 does not.
        binding.recyclerView.addItemDecoration(
            ConditionItemDecorator(
                { i -> i > 0 && i < items.size },
                IndividualChangingHistorySectionDecor(requireContext())
            )
        )
    }
}
