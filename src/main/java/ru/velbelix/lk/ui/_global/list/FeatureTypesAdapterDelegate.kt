/*
 * Renders each FeatureType as a radio-style row and reports taps through clickListener. The row
 * equal to currentItem gets the selected icon and all other rows get the plain one. Each holder
 * sets its click handler once in init. bind stores the current item in a lateinit field, and the
 * handler reads that field when clicked, so a recycled holder always reports the item it is bound
 * to now.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemFeatureTypeBinding
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.toServiceName
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.setDrawableEnd

class FeatureTypesAdapterDelegate(
    private val currentItem: FeatureType? = null,
    private val clickListener: (FeatureType) -> Unit,
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // currentItem is handed to every holder; its constructor parameter shadows the delegate's
        // property of the same name.
        return ViewHolder(parent.inflate(R.layout.item_feature_type), currentItem)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is FeatureType
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as FeatureType)
    }

    private inner class ViewHolder(
        view: View,
        private val currentItem: FeatureType? = null,
    ) : RecyclerView.ViewHolder(view) {

        private val binding: ItemFeatureTypeBinding = ItemFeatureTypeBinding.bind(itemView)
        /**
         * Each bind sets this field. The click handler reads it, so a click that arrives before
         * the first bind would throw UninitializedPropertyAccessException.
         */
        private lateinit var item: FeatureType

        init {
            // The listener is attached once per holder instead of once per bind.
            binding.textItem.setOnClickListener {
                clickListener(item)
            }
        }

        fun bind(item: FeatureType) {
            this.item = item

            // The label comes from the toServiceName extension, not from a field on the item.
            binding.textItem.text = item.toServiceName()


            binding.textItem.apply {
                // The match uses FeatureType equality. With currentItem null, every row shows the
                // unselected icon.
                if (item == currentItem) setDrawableEnd(R.drawable.ic_radio_selected)
                else setDrawableEnd(R.drawable.ic_radio)
            }
        }

    }
}
