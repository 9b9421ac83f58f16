/*
 * Shows CarGroup rows in a RecyclerView over a mixed List<Any> and reports taps through
 * clickListener. Like the filter delegate, the holder keeps the bound group in a field that its
 * one text click listener reads when clicked.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemCarGroupBinding
import ru.velbelix.lk.entity.car.group.CarGroup
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.setDrawableEnd

class CarGroupAdapterDelegate(
    private val clickListener: (CarGroup) -> Unit
): AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is CarGroup

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_car_group))

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        with(holder as ViewHolder) {
            bind(items[position] as CarGroup)
        }
    }

    private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private lateinit var item: CarGroup
        private val binding = ItemCarGroupBinding.bind(itemView)

        /**
         * The listener is set once; bind runs before the row is shown, so item is filled in before
         * a click can read it.
         */
        init {
            binding.textItem.setOnClickListener {
                clickListener.invoke(item)
            }
        }

        fun bind(item: CarGroup) {
            this.item = item
            binding.textItem.text = item.name
            // The radio icon is set in both branches, because a recycled view keeps the drawable
            // it was last given.
            if (item.selected) {
                binding.textItem.setDrawableEnd(R.drawable.ic_radio_selected)
            } else {
                binding.textItem.setDrawableEnd(R.drawable.ic_radio)
            }
        }

    }

}
