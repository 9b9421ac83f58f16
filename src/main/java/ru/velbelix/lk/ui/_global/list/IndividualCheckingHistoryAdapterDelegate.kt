/*
 * Shows checking-history entries as clickable rows with the article name and the creation time,
 * formatted as day, short month, year and 24-hour time. Each holder remembers the entry it last
 * bound, so its single click listener, set up once in init, reports that entry to the supplied
 * callback.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import org.threeten.bp.format.DateTimeFormatter

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualDetailCheckingHistoryBinding
import ru.velbelix.lk.entity.individual.history.IndividualCardCheckingHistory
import ru.velbelix.lk.util.inflate

class IndividualCheckingHistoryAdapterDelegate(
    private val clickListener: (IndividualCardCheckingHistory) -> Unit
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_individual_detail_checking_history))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is IndividualCardCheckingHistory

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as IndividualCardCheckingHistory)
    }

    private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private lateinit var item: IndividualCardCheckingHistory
        private val binding = ItemIndividualDetailCheckingHistoryBinding.bind(itemView)

        /**
         * The listener reads item when the click happens, not when it is set up, so it reports the
         * entry bound most recently; a click before the first bind would hit an uninitialized
         * lateinit property.
         */
        init {
            binding.itemClick.setOnClickListener {
                clickListener.invoke(item)
            }
        }

        fun bind(item: IndividualCardCheckingHistory) {
            this.item = item
            binding.textTitle.text = item.article.name
            binding.textDate.text =
                item.createdAt.format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm"))
        }
    }

}
