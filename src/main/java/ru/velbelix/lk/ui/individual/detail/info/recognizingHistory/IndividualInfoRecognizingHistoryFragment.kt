/*
 * Displays recognizing-history entries in a bottom sheet once its view is created. The constructor
 * list goes to a single-delegate adapter, and the same list bounds a conditional section
 * decoration between rows. The close button dismisses the sheet.
 */
package ru.velbelix.lk.ui.individual.detail.info.recognizingHistory

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualInfoRecognizingHistoryBinding
import ru.velbelix.lk.entity.individual.history.recognizing.IndividualCardRecognizingHistory
import ru.velbelix.lk.ui._global.BaseBottomSheetDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualRecognizingHistoryAdapterDelegate
import ru.velbelix.lk.ui._global.list.IndividualRecognizingHistorySectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding

/**
 * Bottom sheet that lists the recognizing-history entries given at construction, with a close
 * button. The items are not saved, so a sheet recreated by the system closes.
 */
class IndividualInfoRecognizingHistoryFragment(
    private val items: List<IndividualCardRecognizingHistory>
) : BaseBottomSheetDialogFragment(R.layout.fragment_individual_info_recognizing_history) {

    /**
     * The no-argument constructor gives an empty list; when the system restores a sheet this way,
     * onCreate dismisses it.
     */
    constructor() : this(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet recreated from saved state has no items, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    private val binding by viewBinding(FragmentIndividualInfoRecognizingHistoryBinding::bind)

    /**
     * The lazy adapter is built on first use in onViewCreated and then kept for the fragment's
     * lifetime.
     */
    private val adapter by lazy { Adapter(IndividualRecognizingHistoryAdapterDelegate()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        adapter.show(items)

        // The predicate accepts only positions 1 to items.size - 1, so with 3 items the section
        // decor applies to rows 1 and 2, never the first row.
        binding.recyclerView.addItemDecoration(
            ConditionItemDecorator(
                { i -> i > 0 && i < items.size },
                IndividualRecognizingHistorySectionDecor(requireContext())
            )
        )
    }
}
