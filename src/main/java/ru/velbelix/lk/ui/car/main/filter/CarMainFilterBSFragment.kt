/*
 * Bottom sheet that lists car filters supplied by its presenter and passes the user's choices back
 * to it. Moxy injects the presenter, which is taken from the DI scope in providePresenter, and the
 * presenter pushes items into the adapter through showFilterItems. Picking an item or clearing the
 * filter calls the presenter and then dismisses the sheet. Every dismissal, including one from the
 * close button, reaches the presenter through onDismiss.
 */
package ru.velbelix.lk.ui.car.main.filter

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
import ru.velbelix.lk.databinding.FragmentCarMainFilterBinding
import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.presentation.car.main.filter.CarMainFilterPresenter
import ru.velbelix.lk.presentation.car.main.filter.CarMainFilterView
import ru.velbelix.lk.ui._global.BaseBottomSheetDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.CarFilterAdapterDelegate
import ru.velbelix.lk.ui._global.view.viewBinding

class CarMainFilterBSFragment : BaseBottomSheetDialogFragment(R.layout.fragment_car_main_filter),
    CarMainFilterView {

    @InjectPresenter
    lateinit var presenter: CarMainFilterPresenter

    @ProvidePresenter
    fun providePresenter(): CarMainFilterPresenter {
        return scope.getInstance(CarMainFilterPresenter::class.java)
    }

    private val binding: FragmentCarMainFilterBinding by viewBinding(
        FragmentCarMainFilterBinding::bind
    )

    private val adapter: Adapter by lazy {
        // The presenter is told about the selection before dismiss(), so the choice is recorded
        // before onDismiss runs.
        Adapter(CarFilterAdapterDelegate {
            presenter.onItemSelected(it)
            dismiss()
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Forces the sheet fully expanded once it is shown. The !! throws if the dialog has no
            // design_bottom_sheet view.
            setOnShowListener {
                BottomSheetBehavior
                    .from((it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
                    .state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonClose.setOnClickListener { dismiss() }
        binding.buttonClear.setOnClickListener {
            presenter.onClearFilterClicked()
            dismiss()
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Turns off item animations, so changes to the list are applied without animating.
        binding.recyclerView.itemAnimator = null
    }

    override fun showFilterItems(items: List<CarFilter>) {
        // Each item is passed through copy(), giving the adapter new instances instead of the
        // objects the presenter handed over.
        adapter.show(items.map { it.copy() })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The presenter is notified first, then the base class completes the dismissal.
        presenter.onDismiss()
        super.onDismiss(dialog)
    }
}
