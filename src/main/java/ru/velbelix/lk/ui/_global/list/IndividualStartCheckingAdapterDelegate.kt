/*
 * Renders IndividualCardCheckingArticle items as checkable rows that can be expanded. A row tap
 * goes to the select callback when the article is available and to the not-available callback
 * otherwise. The chevron goes to the expand callback. The holder only reads the item's selected
 * and expanded flags, so those views change only when the adapter rebinds with updated items. An
 * expanded row lists the titles of the report block types as text views built in code.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualCheckingArticleBinding
import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.getPlurals
import ru.velbelix.lk.util.getString
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.toPx
import ru.velbelix.lk.util.visible

class IndividualStartCheckingAdapterDelegate(
    private val selectClickListener: (IndividualCardCheckingArticle) -> Unit,
    private val expandClickListener: (IndividualCardCheckingArticle) -> Unit,
    private val notAvailableClickListener: (IndividualCardCheckingArticle) -> Unit
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(
            itemView = parent.inflate(R.layout.item_individual_checking_article),
            selectClickListener = selectClickListener,
            expandClickListener = expandClickListener,
            notAvailableClickListener = notAvailableClickListener
        )

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is IndividualCardCheckingArticle

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as IndividualCardCheckingArticle)
    }

    /**
     * A nested class rather than inner, so the three listeners are passed in explicitly from
     * onCreateViewHolder.
     */
    private class ViewHolder(
        itemView: View,
        private val selectClickListener: (IndividualCardCheckingArticle) -> Unit,
        private val expandClickListener: (IndividualCardCheckingArticle) -> Unit,
        private val notAvailableClickListener: (IndividualCardCheckingArticle) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemIndividualCheckingArticleBinding.bind(itemView)

        fun bind(item: IndividualCardCheckingArticle) {

            // The holder is recycled, so rows added by an earlier bind must be cleared. Without
            // this, titles would pile up on every rebind or expand.
            binding.linearInfo.removeAllViews()

            // Listeners are reattached on every bind because each lambda captures the item being
            // bound, not the position.
            binding.buttonExpandCollapse.setOnClickListener { expandClickListener(item) }
            if (item.available) {
                itemView.alpha = 1f
                itemView.setOnClickListener {
                    selectClickListener(item)
                }
            } else {
                // Unavailable rows are dimmed but still clickable. Their taps go to
                // notAvailableClickListener instead of selection.
                itemView.alpha = 0.4f
                itemView.setOnClickListener { notAvailableClickListener(item) }
            }

            binding.textName.text = item.name

            // amount fills the format string and also picks the plural form. For example, amount 5
            // passes 5 both as the number shown and as the quantity for
            // R.plurals.individual_checking.
            binding.textAvailableCount.text = itemView.getString(
                R.string.individual_detail_checking_available,
                item.amount,
                itemView.getPlurals(R.plurals.individual_checking, item.amount)
            )

            if (item.selected)
                binding.imageCheckedState.setImageResource(R.drawable.ic_check_button_selected)
            else
                binding.imageCheckedState.setImageResource(R.drawable.ic_check_button)

            if (item.expanded) {
                binding.buttonExpandCollapse.setImageResource(R.drawable.ic_chevron_up)
                // Null entries are skipped. Each remaining block type gets its own text view with
                // a dot icon, so three non-null entries add three rows.
                item.reportBlockTypes.filterNotNull().forEach {
                    binding.linearInfo.addView(
                        AppCompatTextView(binding.linearInfo.context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            text = it.title
                            setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_dot, 0, 0, 0
                            )
                            // This assignment is in scaled pixels, while the drawable spacing and
                            // the paddings below go through toPx.
                            textSize = 14f
                            setTextColor(getColor(R.color.black60))
                            compoundDrawablePadding = 8.toPx()
                            // Start padding is 8 and end padding is 16 before conversion. Top and
                            // bottom are zero, so the rows sit directly on top of each other.
                            setPadding(8.toPx(), 0, 16.toPx(), 0)
                        }
                    )
                }
                binding.linearInfo.visible()
            } else {
                binding.buttonExpandCollapse.setImageResource(R.drawable.ic_chevron_down)
                // The container was already emptied above, so a collapsed row is both hidden and
                // holds no children.
                binding.linearInfo.gone()
            }
        }
    }
}
