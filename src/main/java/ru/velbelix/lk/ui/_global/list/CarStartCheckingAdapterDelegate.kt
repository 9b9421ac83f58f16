/*
 * Shows a checking article row with a selection state, an availability count and a collapsible
 * list of report block titles. bind rebuilds the whole row from the item each time, including the
 * click handlers and the child views of linearInfo. Taps only go out through the three listeners.
 * Expanding and selecting state comes from the item's own flags.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemCarCheckingArticleBinding
import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.getPlurals
import ru.velbelix.lk.util.getString
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.toPx
import ru.velbelix.lk.util.visible

class CarStartCheckingAdapterDelegate(
    private val selectClickListener: (CarCardCheckingArticle) -> Unit,
    private val expandClickListener: (CarCardCheckingArticle) -> Unit,
    private val notAvailableClickListener: (CarCardCheckingArticle) -> Unit
): AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is CarCardCheckingArticle

    /**
     * The listeners are passed to the holder explicitly, although the inner class could also reach
     * the delegate's fields.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(
            parent.inflate(R.layout.item_car_checking_article),
            selectClickListener,
            expandClickListener,
            notAvailableClickListener
        )

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        with(holder as ViewHolder) {
            bind(items[position] as CarCardCheckingArticle)
        }
    }

    private inner class ViewHolder(
        itemView: View,
        private val selectClickListener: (CarCardCheckingArticle) -> Unit,
        private val expandClickListener: (CarCardCheckingArticle) -> Unit,
        private val notAvailableClickListener: (CarCardCheckingArticle) -> Unit
    ): RecyclerView.ViewHolder(itemView) {

        private val binding = ItemCarCheckingArticleBinding.bind(itemView)

        fun bind(item: CarCardCheckingArticle) {
            // Recycled holders keep the rows added on an earlier bind. Without this clear,
            // re-expanding would stack duplicate titles.
            binding.linearInfo.removeAllViews()
            // Handlers are replaced on every bind so each one captures the item now shown rather
            // than a stale one.
            binding.buttonExpandCollapse.setOnClickListener {
                expandClickListener.invoke(item)
            }
            // An unavailable row stays clickable, but it is dimmed to 0.4 alpha and routes taps to
            // notAvailableClickListener instead of the select listener.
            if (item.available) {
                itemView.alpha = 1f
                itemView.setOnClickListener {
                    selectClickListener.invoke(item)
                }
            } else {
                itemView.alpha = 0.4f
                itemView.setOnClickListener {
                    notAvailableClickListener.invoke(item)
                }
            }
            binding.textName.text = item.name
            // The plural form is chosen from amount, so the count text and its word agree for 1, 2
            // or 5 articles.
            binding.textAvailableCount.text = itemView.getString(
                R.string.car_detail_checking_available,
                item.amount,
                itemView.getPlurals(R.plurals.car_checking, item.amount)
            )
            // Both selection icons are set explicitly so a recycled row never keeps the previous
            // item's check state.
            if (item.selected) {
                binding.imageCheckedState.setImageResource(R.drawable.ic_check_button_selected)
            } else {
                binding.imageCheckedState.setImageResource(R.drawable.ic_check_button)
            }
            if (item.expanded) {
                binding.buttonExpandCollapse.setImageResource(R.drawable.ic_chevron_up)
                // Null entries in reportBlockTypes are skipped. A row is built for each remaining
                // block type and added in list order.
                item.reportBlockTypes.filterNotNull().forEach { reportBlockType ->
                    binding.linearInfo.addView(
                        AppCompatTextView(
                            binding.linearInfo.context
                        ).apply {
                            layoutParams =  LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            // The 8, 4, 16 and 4 dp paddings are converted to pixels so spacing
                            // scales with screen density.
                            setPadding(8.toPx(), 4.toPx(), 16.toPx(), 4.toPx())
                            text = reportBlockType.title
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot, 0, 0, 0)
                            textSize = 14f
                            setTextColor(getColor(R.color.black60))
                            compoundDrawablePadding = 8.toPx()
                        }
                    )
                }
                // linearInfo is shown only when expanded. Otherwise it is gone and takes no space,
                // and it is already empty after the clear at the start of bind.
                binding.linearInfo.visible()
            } else {
                binding.buttonExpandCollapse.setImageResource(R.drawable.ic_chevron_down)
                binding.linearInfo.gone()
            }
        }

    }

}
