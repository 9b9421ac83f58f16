/*
 * Renders IndividualFilter entries of a mixed List<Any> as rows showing the filter name with its
 * count, a radio image for the selected state and a background chosen by the filter's group mark.
 * The delegates manager picks this delegate through isForViewType, creates holders here and binds
 * them in onBindViewHolder; tapping the row's click area sends the last bound filter to the
 * callback.
 */
package ru.velbelix.lk.ui._global.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualFilterBinding
import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroupMark
import ru.velbelix.lk.util.inflate

class IndividualFilterAdapterDelegate(
        private val clickListener: (IndividualFilter) -> Unit): AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_individual_filter))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is IndividualFilter
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The casts rely on the manager routing only positions that passed isForViewType, with
        // holders created by this delegate.
        val filter = items[position] as IndividualFilter
        val viewHolder = holder as ViewHolder
        viewHolder.bind(filter)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemIndividualFilterBinding.bind(itemView)
        // поле для хранения сущности
        private lateinit var item: IndividualFilter

        init {
            // Registered once in init; item is read at tap time, so after recycling the callback
            // gets the filter bound most recently.
            binding.itemClick.setOnClickListener {
                clickListener.invoke(item)
            }
        }

        /**
         * Заполнение данных ячеек списка.
         */
        @SuppressLint("SetTextI18n")
        fun bind(itemData: IndividualFilter) {
            item = itemData
            // For a filter named "Active" with count 12 the text reads "Active (12)".
            binding.textFilterNameWithCount.text = "${item.name} (${item.count})"
            binding.radioFilter.setImageResource(
                if (item.selected) R.drawable.ic_radio_selected else R.drawable.ic_radio
            )
            binding.viewCardGroup.setBackgroundResource(
                when (item.cardGroupMark) {
                    IndividualGroupMark.UNKNOWN -> R.drawable.bg_card_group_unknown
                    IndividualGroupMark.GRAY -> R.drawable.bg_card_group_deleted
                    IndividualGroupMark.BLUE -> R.drawable.bg_card_group_checked
                    IndividualGroupMark.GREEN -> R.drawable.bg_card_group_approved
                    IndividualGroupMark.ORANGE -> R.drawable.bg_card_group_new
                    IndividualGroupMark.RED -> R.drawable.bg_card_group_denied
                    IndividualGroupMark.YELLOW -> R.drawable.bg_card_group_postponed
                }
            )
        }

    }

}
