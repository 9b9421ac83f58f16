/*
 * Shows Region items as tappable rows with a radio icon that reflects the region's selected flag.
 * Taps are reported to clickListener with the region the row currently shows. The holder never
 * changes selection itself, so the icon only changes when the list is rebound with updated
 * regions.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemRegionBinding
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.setDrawableEnd

class IndividualRegionAdapterDelegate(
    private val clickListener: (Region) -> Unit
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_region))

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is Region

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as Region)
    }

    /**
     * Declared inner so the holder can reach the delegate's clickListener without taking it as a
     * parameter.
     */
    private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemRegionBinding.bind(itemView)
        /**
         * Holds the region from the latest bind. The click listener is set only once, in init, and
         * reads this field, so bind must run before a tap can be delivered.
         */
        private lateinit var item: Region

        init {
            binding.textItem.setOnClickListener {
                clickListener(item)
            }
        }

        fun bind(item: Region) {
            this.item = item

            binding.textItem.text = item.fullName
            // Both branches set the end icon, so a recycled holder never keeps the previous
            // region's radio state.
            if (item.selected)
                binding.textItem.setDrawableEnd(R.drawable.ic_radio_selected)
            else
                binding.textItem.setDrawableEnd(R.drawable.ic_radio)
        }
    }
}
