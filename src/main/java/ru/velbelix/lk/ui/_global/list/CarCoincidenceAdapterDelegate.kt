/*
 * Shows each CarCard in the list as one line of text built from its query's brand name and year,
 * with the name in the primary text colour and the year in the secondary colour. ViewHolder.bind
 * assembles a SpannableString from whichever parts are non-blank and sets it on textItem.
 * onBindViewHolder only casts and forwards.
 */
package ru.velbelix.lk.ui._global.list

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemCarCoincidenceBinding
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.inflate

class CarCoincidenceAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_car_coincidence))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CarCard
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val viewHolder = holder as ViewHolder
        val item = items[position] as CarCard
        viewHolder.bind(item)
    }

    private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemCarCoincidenceBinding.bind(itemView)

        /**
         * There are four cases by blankness: both parts give "name, year", one part alone is shown
         * in its own colour, and neither gives an empty string, which also clears text left from a
         * recycled row.
         */
        fun bind(item: CarCard) {
            val brandName = item.query.brandName
            val brandYear = item.query.yearWithPrimaryField
            // isNotBlank drops parts made only of whitespace, but kept parts go in untrimmed, so
            // span offsets count any surrounding spaces.
            val text = if (brandName.isNotBlank() && brandYear.isNotBlank()) {
                val string = "$brandName, $brandYear"
                SpannableString(string).apply {
                    // This span covers the name plus the ", " separator (length + 2), so the comma
                    // and space take the primary colour. For a 4-character name and a 4-character
                    // year the text is 10 characters long; primary covers 0 to 6 and secondary
                    // covers 6 to 10.
                    setSpan(
                        ForegroundColorSpan(itemView.getColor(R.color.textPrimary)),
                        0, brandName.length + 2, SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(itemView.getColor(R.color.textSecondary)),
                        brandName.length + 2, brandName.length + 2 + brandYear.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            } else if (brandName.isNotBlank()) {
                SpannableString(brandName).apply {
                    setSpan(
                        ForegroundColorSpan(itemView.getColor(R.color.textPrimary)),
                        0, brandName.length, SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else if (brandYear.isNotBlank()) {
                SpannableString(brandYear).apply {
                    setSpan(
                        ForegroundColorSpan(itemView.getColor(R.color.textSecondary)),
                        0, brandYear.length, SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                SpannableString("")
            }
            binding.textItem.text = text
        }
    }
}
