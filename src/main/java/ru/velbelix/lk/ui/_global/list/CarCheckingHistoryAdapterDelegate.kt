/*
 * Renders each CarCardCheckingHistory in the mixed List<Any> as a clickable row showing the
 * article name and creation time. onBindViewHolder turns the row's position into first and last
 * flags, and ViewHolder.bind uses them to choose background, margins and elevation, so adjacent
 * rows look like one card with a rounded top and a rounded bottom. The click listener is attached
 * once per holder and reads the item field at click time, so a click reports whatever item was
 * last bound to that holder.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import org.threeten.bp.format.DateTimeFormatter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemCarDetailCheckingHistoryBinding
import ru.velbelix.lk.entity.car.history.CarCardCheckingHistory
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.toPx

/**
 * clickListener receives the CarCardCheckingHistory of the tapped row and is shared by every
 * holder this delegate creates.
 */
class CarCheckingHistoryAdapterDelegate(
    private val clickListener: (item: CarCardCheckingHistory) -> Unit,
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_car_detail_checking_history))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CarCardCheckingHistory
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        val viewHolder = holder as ViewHolder
        val item = items[position] as CarCardCheckingHistory
        // First and last are measured against the whole mixed list, not just the history entries;
        // with items [progress, a, b], for example, a is not treated as first.
        viewHolder.bind(item, position == 0, position == items.size - 1)
    }

    private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ItemCarDetailCheckingHistoryBinding.bind(itemView)

        /**
         * Set by bind before the row is shown; the click lambda reads it when tapped, so a
         * recycled holder reports its new item, while a tap before any bind would throw.
         */
        private lateinit var item: CarCardCheckingHistory

        init {
            binding.itemClick.setOnClickListener { clickListener(item) }
        }

        /**
         * Each branch sets background, margins and elevation, because recycled holders would
         * otherwise keep values from an earlier position; a single-row list takes the isFirst and
         * isLast path: rounded_top_4dp, margins 1 and 4, elevation 3.
         */
        fun bind(item: CarCardCheckingHistory, isFirst: Boolean, isLast: Boolean) {
            this.item = item
            if (isFirst) {
                binding.itemClick.setBackgroundResource(R.drawable.rounded_top_4dp)
                // The cast needs itemClick to be laid out directly by the RecyclerView, as the
                // item's root view; any other parent type makes it throw ClassCastException.
                if (isLast) {
                    (binding.itemClick.layoutParams as RecyclerView.LayoutParams)
                        .setMargins(0, 1.toPx(), 0, 4.toPx())
                    ViewCompat.setElevation(binding.itemClick, 3f)
                } else {
                    (binding.itemClick.layoutParams as RecyclerView.LayoutParams)
                        .setMargins(0, 1.toPx(), 0, 1.toPx())
                    ViewCompat.setElevation(binding.itemClick, 1f)
                }
            } else {
                // Middle rows get no top margin and a bottom margin of 1.toPx(), so rows stack
                // with a thin gap; the last row closes the card with rounded_bottom_4dp, a bottom
                // margin of 4.toPx() and elevation 3.
                if (isLast) {
                    (binding.itemClick.layoutParams as RecyclerView.LayoutParams)
                        .setMargins(0, 0, 0, 4.toPx())
                    binding.itemClick.setBackgroundResource(R.drawable.rounded_bottom_4dp)
                    ViewCompat.setElevation(binding.itemClick, 3f)
                } else {
                    (binding.itemClick.layoutParams as RecyclerView.LayoutParams)
                        .setMargins(0, 0, 0, 1.toPx())
                    ViewCompat.setElevation(binding.itemClick, 0f)
                    binding.itemClick.setBackgroundResource(R.drawable.bg_white)
                }
            }
            binding.textTitle.text = item.article.name
            // The pattern prints a two-digit day and month, a four-digit year, then 24-hour hour
            // and minute; the formatter is rebuilt on every bind.
            binding.textDate.text = item.createdAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
        }
    }
}
