/*
 * Renders IndividualCardRecognizingHistory entries as rows for a delegation adapter. isForViewType
 * claims positions holding that type and onCreateViewHolder inflates the row layout.
 * onBindViewHolder then passes the item to the holder, which copies its date, document and value
 * strings into three text views.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualInfoRecognizingHistoryBinding
import ru.velbelix.lk.entity.individual.history.recognizing.IndividualCardRecognizingHistory
import ru.velbelix.lk.util.inflate

class IndividualRecognizingHistoryAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_individual_info_recognizing_history))

    /**
     * Items of any other type are left to the other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is IndividualCardRecognizingHistory

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as IndividualCardRecognizingHistory)
    }

    /**
     * The binding is resolved once per holder, so a recycled row only rewrites its three texts.
     */
    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemIndividualInfoRecognizingHistoryBinding.bind(itemView)

        fun bind(item: IndividualCardRecognizingHistory) {
            binding.textDate.text = item.dateString
            binding.textName.text = item.documentString
            binding.textValue.text = item.valueString
        }
    }
}
