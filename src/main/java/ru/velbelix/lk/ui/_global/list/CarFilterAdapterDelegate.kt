/*
 * Shows CarFilter rows in a RecyclerView whose adapter holds a mixed List<Any>. isForViewType
 * claims the positions that hold a CarFilter, onCreateViewHolder inflates the row, and
 * onBindViewHolder hands the item to the holder's bind. The holder stores the last bound filter,
 * so its one click listener reports whichever filter the recycled row shows now.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemCarFilterBinding
import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroupMark
import ru.velbelix.lk.util.inflate

class CarFilterAdapterDelegate(
    private val clickListener: (CarFilter) -> Unit
): AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is CarFilter

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_car_filter))

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because the delegate only receives positions that isForViewType accepted
        // and holders that its own onCreateViewHolder built.
        with(holder as ViewHolder) {
            bind(items[position] as CarFilter)
        }
    }

    private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemCarFilterBinding.bind(itemView)
        private lateinit var item: CarFilter

        /**
         * The listener is attached once per holder and reads item when clicked, so a rebind only
         * needs to replace item.
         */
        init {
            binding.itemClick.setOnClickListener {
                clickListener.invoke(item)
            }
        }

        fun bind(item: CarFilter) {
            this.item = item
            binding.run {
                // A filter named "Sedan" with count 3 is shown as "Sedan (3)".
                textFilterNameWithCount.text = "${item.name} (${item.count})"
                radioFilter.setImageResource(
                    if (item.selected) R.drawable.ic_radio_selected
                    else R.drawable.ic_radio
                )
                // Each card-group mark picks its own background drawable, so GRAY uses the deleted
                // background and ORANGE the new one.
                viewCardGroup.setBackgroundResource(
                    when (item.cardGroupMark) {
                        CarGroupMark.UNKNOWN -> R.drawable.bg_card_group_unknown
                        CarGroupMark.GRAY -> R.drawable.bg_card_group_deleted
                        CarGroupMark.BLUE -> R.drawable.bg_card_group_checked
                        CarGroupMark.GREEN -> R.drawable.bg_card_group_approved
                        CarGroupMark.ORANGE -> R.drawable.bg_card_group_new
                        CarGroupMark.RED -> R.drawable.bg_card_group_denied
                        CarGroupMark.YELLOW -> R.drawable.bg_card_group_postponed
                    }
                )
            }
        }

    }

}
