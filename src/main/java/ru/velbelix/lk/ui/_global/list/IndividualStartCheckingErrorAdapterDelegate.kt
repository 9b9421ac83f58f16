/*
 * Adapter delegate for IndividualStartCheckingResponse rows. isForViewType claims those items,
 * onCreateViewHolder inflates the error layout, and onBindViewHolder hands the item to the holder,
 * which fills in the title and subtitle.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualStartCheckingErrorBinding
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.util.inflate

/**
 * Renders an IndividualStartCheckingResponse as an error row: a title naming the article and a subtitle
 * with the failure reason.
 */
class IndividualStartCheckingErrorAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_individual_start_checking_error))
    }

    /**
     * Any other item type in the same list is left to the adapter's other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is IndividualStartCheckingResponse

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as IndividualStartCheckingResponse)
    }

    private inner class ViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Bound once per holder and reused each time the holder is rebound.
         */
        private val binding: ItemIndividualStartCheckingErrorBinding = ItemIndividualStartCheckingErrorBinding.bind(itemView)

        fun bind(item: IndividualStartCheckingResponse) {
            // A null article renders as the literal text "null" in the title, since string
            // templates print null values.
            binding.textTitle.text = "${item.article?.name} не будет сформирован"

            // Blank or null error text falls back to a fixed subtitle, so the row never shows an
            // empty reason.
            if (item.errorText.isNullOrBlank()) {
                binding.textSubtitle.text = "не удалось запустить проверку"
            } else {
                // Non-blank text is shown unchanged, including any spaces around it.
                binding.textSubtitle.text = item.errorText
            }
        }

    }
}
