/*
 * Renders ForeignerTypeService values of a mixed List<Any> as text rows whose labels come from
 * string resources rather than from the value itself. The delegates manager selects this delegate
 * via isForViewType, creates and binds its holders, and a tap on the text sends the bound value to
 * the click callback.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemForeignerTypeOfServiceBinding
import ru.velbelix.lk.entity.individual.ForeignerTypeService
import ru.velbelix.lk.util.getString
import ru.velbelix.lk.util.inflate

class IndividualForeignerTypeOfServiceAdapterDelegate(
        private val clickListener: (ForeignerTypeService) -> Unit): AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_foreigner_type_of_service))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ForeignerTypeService
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The casts depend on the manager passing only positions accepted by isForViewType,
        // together with holders built by this delegate.
        val serviceType = items[position] as ForeignerTypeService
        val viewHolder = holder as ViewHolder
        viewHolder.bind(serviceType)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemForeignerTypeOfServiceBinding.bind(itemView)
        private lateinit var item: ForeignerTypeService

        init {
            // Reads item when tapped, so a recycled holder reports the value it currently shows.
            binding.textItem.setOnClickListener {
                clickListener.invoke(item)
            }
        }

        fun bind(itemData: ForeignerTypeService) {
            item = itemData
            // As an expression this when must name every ForeignerTypeService case; each case maps
            // to one fixed string resource.
            binding.textItem.text = when (item) {
                ForeignerTypeService.PATENT -> itemView.getString(R.string.individual_create_foreigner_type_of_service_patent)
                ForeignerTypeService.AGREEMENT -> itemView.getString(R.string.individual_create_foreigner_type_of_service_agreement)
            }
        }

    }

}
