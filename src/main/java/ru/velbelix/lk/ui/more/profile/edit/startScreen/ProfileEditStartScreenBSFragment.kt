package ru.velbelix.lk.ui.more.profile.edit.startScreen

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualSaveGroupBinding
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.ui._global.BaseBottomSheetDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.FeatureTypesAdapterDelegate
import ru.velbelix.lk.ui._global.view.viewBinding

/**
 * The list, current selection and callback exist only in this instance's fields. None of them are
 * written to a Bundle, so a sheet recreated by the system closes.
 */
class ProfileEditStartScreenBSFragment(
	private val features: List<FeatureType>,
	private val currentFeature: FeatureType?,
	private val selectCallback: (FeatureType) -> Unit
) : BaseBottomSheetDialogFragment(R.layout.fragment_individual_save_group) {

	constructor() : this(emptyList(), null, {})

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A sheet recreated from saved state has lost its features and callback, so it closes.
		if (savedInstanceState != null) dismiss()
	}

	private val binding by viewBinding(FragmentIndividualSaveGroupBinding::bind)

	/**
	 * The adapter is created once per fragment instance, so it is reused if the view is recreated.
	 */
	private val adapter by lazy {
		// The callback runs before dismiss(), so the selection is delivered while the sheet is
		// still attached.
		Adapter(FeatureTypesAdapterDelegate(currentFeature) {
			selectCallback(it)
			dismiss()
		})
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.buttonClose.setOnClickListener { dismiss() }

		binding.recyclerView.adapter = adapter
		binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
		// With no item animator, rows redraw in place without change animations.
		binding.recyclerView.itemAnimator = null

		adapter.show(features)
	}
}
