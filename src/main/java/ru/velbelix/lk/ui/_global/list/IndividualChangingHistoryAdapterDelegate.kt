/*
 * Binds change-history entries to RecyclerView rows through the AdapterDelegates library:
 * isForViewType claims entries of the history item type, onCreateViewHolder inflates the row, and
 * onBindViewHolder casts the entry and hands it to the holder. The holder shows either a short
 * form when isTrashField() is true, or the field name with old and new values, where blank values
 * become a not-filled string and nationality values pass through formatNationality.
 */
package ru.velbelix.lk.ui._global.list

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualInfoChangingHistoryBinding
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryItem
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.util.formatNationality
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.visible

class IndividualChangingHistoryAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(
        items: List<Any>,
        position: Int
    ): Boolean {
        return items[position] is IndividualCardChangingHistoryItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            parent.inflate(
                R.layout.item_individual_info_changing_history
            )
        )
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as IndividualCardChangingHistoryItem)
    }

    private inner class ViewHolder(
        itemView: View

    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemIndividualInfoChangingHistoryBinding.bind(itemView)
        /**
         * Created once per holder and reused on every bind for strings and colours.
         */
        private val resourceManager = ResourceManager(itemView.context)

        fun bind(item: IndividualCardChangingHistoryItem) {
            // A trash entry puts newValue in the field-name slot and hides the value views and the
            // arrow.
            if (item.isTrashField()) {
                binding.textDate.text = item.updatedAt
                binding.textFieldName.text = item.newValue
                binding.textNewValue.gone()
                binding.textOldValue.gone()
                binding.imageArrow.gone()
            } else {
                // The field name is matched ignoring case, so any capitalisation of nationality is
                // formatted; a blank value takes the not-filled string before formatting is tried.
                val oldValue = when {
                    item.oldValue.isBlank() -> itemView.context.getString(R.string.individual_detail_info_changing_history_not_filled)
                    item.field.equals("nationality", true) -> item.oldValue.formatNationality(resourceManager)
                    else -> item.oldValue
                }

                val newValue = when {
                    item.newValue.isBlank() -> resourceManager.getString(R.string.individual_detail_info_changing_history_not_filled)
                    item.field.equals("nationality", true) -> item.newValue.formatNationality(resourceManager)
                    else -> item.newValue
                }

                binding.textDate.text = item.updatedAt
                binding.textFieldName.text = item.name
                binding.textOldValue.text = oldValue
                binding.textNewValue.text = newValue
                // Paint flags and colours are set in both branches because holders are recycled:
                // clearing the flags to 0 removes a strike-through left by an earlier row, so a
                // blank old value shows grey and unstruck.
                if (item.oldValue.isBlank()) {
                    binding.textOldValue.setPaintFlags(0)
                    binding.textOldValue.setTextColor(resourceManager.getColor(R.color.black40))
                } else {
                    binding.textOldValue.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                    binding.textOldValue.setTextColor(resourceManager.getColor(R.color.black87))
                }
                if (item.newValue.isBlank()) {
                    binding.textNewValue.setTextColor(resourceManager.getColor(R.color.black40))
                } else {
                    binding.textNewValue.setTextColor(resourceManager.getColor(R.color.black87))
                }
                // Made visible again because a recycled holder may have hidden these views while
                // showing a trash entry.
                binding.textNewValue.visible()
                binding.textOldValue.visible()
                binding.imageArrow.visible()
            }
        }
    }

}
