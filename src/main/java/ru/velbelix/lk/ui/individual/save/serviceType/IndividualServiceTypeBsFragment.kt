/*
 * Shows a bottom sheet with a list of service-type items and hands the tapped item to a callback.
 * The caller passes the items to `show(fragmentManager, items)`, which loads them into the lazily
 * created adapter before the sheet has a view. `onViewCreated` then attaches that same adapter
 * instance to the list. A tap runs the callback, then closes the sheet.
 */
package ru.velbelix.lk.ui.individual.save.serviceType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.ForeignerTypeService
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualForeignerTypeOfServiceAdapterDelegate

/**
 * The callback is held only as a constructor property, not in the fragment arguments, so only the
 * instance built by the caller has it.
 */
class IndividualServiceTypeBsFragment(
    private val clickListener : (selectItem: ForeignerTypeService) -> Unit
): BottomSheetDialogFragment() {
    
    /**
     * The framework needs a no-argument constructor to create the fragment; with this empty
     * callback a tap only dismisses the sheet.
     */
    constructor() : this({})
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet recreated from saved state has neither its callback nor its items, so it closes.
        if (savedInstanceState != null) dismiss()
    }
    
    /**
     * Being lazy, the adapter is created by whichever of `show` or `onViewCreated` runs first, and
     * both use the one instance, so the items set in `show` are the ones displayed.
     */
    private val adapter by lazy {
        Adapter(
            IndividualForeignerTypeOfServiceAdapterDelegate {
                // The callback runs before dismissal, so the listener receives the item while the
                // sheet is still attached.
                clickListener(it)
                dismiss()
            }
        )
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_individual_save_service_type, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.textDialogTitle).text = getString(R.string.individual_create_foreigner_type_of_service)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@IndividualServiceTypeBsFragment.adapter
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                    .also {
                        // If the divider drawable cannot be loaded, this returns from the `also`
                        // block and the decoration keeps its default divider.
                        it.setDrawable(ContextCompat.getDrawable(context, R.drawable.img_divider) ?: return@also)
                    }
            )
        }
    }
    
    /**
     * Use this overload instead of the inherited `show`; the inherited one leaves the adapter
     * without items.
     */
    fun show(fragmentManager: FragmentManager, items: List<Any>) {
        adapter.setItems(items)
        // The adapter's canonical class name serves as the fragment tag.
        show(fragmentManager, adapter::class.java.canonicalName)
    }
    
}
