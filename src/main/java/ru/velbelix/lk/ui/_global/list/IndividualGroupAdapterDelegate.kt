/*
 * Renders IndividualGroup entries of a mixed List<Any> as rows with the group name and a radio
 * icon at the end that reflects its selected flag. The delegates manager chooses this delegate by
 * isForViewType, creates holders here and binds them in onBindViewHolder; tapping the text passes
 * the last bound group to the click callback.
 */
package ru.velbelix.lk.ui._global.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualGroupBinding
import ru.velbelix.lk.entity.individual.group.IndividualGroup
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.setDrawableEnd

class IndividualGroupAdapterDelegate(
        private val clickListener: (IndividualGroup) -> Unit): AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_individual_group))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is IndividualGroup
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The casts assume the manager only hands over positions accepted by isForViewType and
        // holders made by onCreateViewHolder.
        val group = items[position] as IndividualGroup
        val viewHolder = holder as ViewHolder
        viewHolder.bind(group)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemIndividualGroupBinding.bind(itemView)
        private lateinit var item: IndividualGroup

        init {
            // The listener is set once and reads item at tap time, so it follows whatever group
            // the holder was last bound to.
            binding.textItem.setOnClickListener {
                clickListener.invoke(item)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(itemData: IndividualGroup) {
            item = itemData
            with(binding) {
                textItem.text = item.name
                // Both branches set the end drawable, so a recycled row never keeps the icon of
                // the group it showed before.
                if (item.selected) textItem.setDrawableEnd(R.drawable.ic_radio_selected)
                else textItem.setDrawableEnd(R.drawable.ic_radio)
            }
        }

    }

}
