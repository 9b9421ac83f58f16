/*
 * Renders IndividualCard items as rows with the fio text and, when present, the coincidence info.
 * isForViewType claims every IndividualCard, and onBindViewHolder casts the item and passes it to
 * the holder's bind.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualCoincidenceBinding
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.visible

class IndividualCoincidenceAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(
        items: List<Any>,
        position: Int
    ): Boolean {
        return items[position] is IndividualCard
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            parent.inflate(
                R.layout.item_individual_coincidence
            )
        )
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as IndividualCard)
    }

    private inner class ViewHolder(
        view: View

    ) : RecyclerView.ViewHolder(view) {

        private val binding = ItemIndividualCoincidenceBinding.bind(itemView)

        fun bind(item: IndividualCard) {
            binding.textFio.text = item.fio
            // Visibility is set in both branches because holders are recycled: a blank info string
            // must hide a view that an earlier row may have left visible.
            if (item.coincidenceInfo.isNotBlank()) {
                binding.textCoincidenceInfo.text = item.coincidenceInfo
                binding.textCoincidenceInfo.visible()
            } else {
                binding.textCoincidenceInfo.gone()
            }
        }
    }

}
