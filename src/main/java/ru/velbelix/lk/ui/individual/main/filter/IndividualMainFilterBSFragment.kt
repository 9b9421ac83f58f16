/*
 * Shows a bottom sheet of filter options that the presenter supplies through showFilterItems.
 * Tapping an item or the clear button reports the action to the presenter and closes the sheet.
 * The close button only closes it. Moxy gets the presenter from the fragment's scope through
 * providePresenter. Every way of closing the sheet goes through onDismiss, so the presenter learns
 * each time the sheet goes away.
 */
package ru.velbelix.lk.ui.individual.main.filter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualMainFilterBinding
import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.presentation.individual.main.filter.IndividualMainFilterPresenter
import ru.velbelix.lk.presentation.individual.main.filter.IndividualMainFilterView
import ru.velbelix.lk.ui._global.BaseBottomSheetDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualFilterAdapterDelegate
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.util.AnalyticsUtil

class IndividualMainFilterBSFragment : BaseBottomSheetDialogFragment(R.layout.fragment_individual_main_filter), IndividualMainFilterView {

    @InjectPresenter lateinit var presenter: IndividualMainFilterPresenter
    @ProvidePresenter fun providePresenter(): IndividualMainFilterPresenter = scope.getInstance(IndividualMainFilterPresenter::class.java)

    private val binding: FragmentIndividualMainFilterBinding by viewBinding(FragmentIndividualMainFilterBinding::bind)

    /**
     * Created lazily on first use. A row tap passes the chosen filter to the presenter and then
     * dismisses the sheet, so onItemSelected always reaches the presenter before onDismiss.
     */
    private val adapter: Adapter by lazy {
        Adapter(IndividualFilterAdapterDelegate {
            presenter.onItemSelected(it)
            dismiss()
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet is forced to expanded once shown, so the whole list is visible instead of
            // the collapsed peek height. The `!!` requires the dialog to contain the standard
            // material bottom sheet container.
            setOnShowListener {
                val bottomSheet = (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                (BottomSheetBehavior.from(bottomSheet)).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsUtil.logEvent("show_filters_person_mob")

        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.buttonClear.setOnClickListener {
            presenter.onClearFilterClicked()
            dismiss()
        }

        with(binding.recyclerView) {
            adapter = this@IndividualMainFilterBSFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // Item animations are turned off, so a refreshed list appears at once.
            itemAnimator = null
        }
    }

    override fun showFilterItems(items: MutableList<IndividualFilter>) {
        // Each item is copied, so the adapter receives new instances rather than the presenter's
        // own objects.
        adapter.show(items.map { it.copy() })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs for the close, clear and item taps alike, since each of them calls dismiss().
        // The presenter is told before the base class finishes the dismissal.
        presenter.onDismiss()
        super.onDismiss(dialog)
    }

}
