/*
 * Renders IndividualCardVersion entries of a mixed List<Any> as one-line rows in a version history
 * list, labeling the current version with a fixed string and older ones with their creation time.
 * The delegates manager selects this delegate by isForViewType, creates and binds its holders, and
 * a tap on the title sends the bound version to the click callback.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import org.threeten.bp.format.DateTimeFormatter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualHistoryVersionBinding
import ru.velbelix.lk.entity.individual.version.IndividualCardVersion
import ru.velbelix.lk.util.getString
import ru.velbelix.lk.util.inflate

class IndividualHistoryVersionAdapterDelegate(
        private val clickListener: (IndividualCardVersion) -> Unit): AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_individual_history_version))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is IndividualCardVersion
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // The casts rely on the manager routing only accepted positions, with holders created by
        // this delegate.
        val version = items[position] as IndividualCardVersion
        val viewHolder = holder as ViewHolder
        viewHolder.bind(version)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemIndividualHistoryVersionBinding.bind(itemView)
        private lateinit var item: IndividualCardVersion

        init {
            binding.textTitle.setOnClickListener {
                clickListener.invoke(item)
            }
        }

        fun bind(itemData: IndividualCardVersion) {
            item = itemData
            binding.textTitle.text = if (item.isCurrent) {
                itemView.getString(R.string.individual_detail_history_version_current)
            } else {
                // Formats as two-digit day, abbreviated month name, four-digit year and 24-hour
                // time; the pattern is parsed again on every bind, and month names follow the
                // default locale.
                item.createdAt.format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm"))
            }
        }

    }

}
