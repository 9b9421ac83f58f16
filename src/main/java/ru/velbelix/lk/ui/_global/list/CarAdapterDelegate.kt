/*
 * Draws each CarCard in a list of mixed items and handles only positions that hold a CarCard.
 * onBindViewHolder compares the card with its neighbours to find where a run of same-day cards
 * begins and ends, then passes two edge flags to the holder. The holder uses those flags to choose
 * rounded corners, builds a two-colour title and sets the group marker background. One
 * ViewBinderHelper is shared by all holders and tracks each swipe layout by card id; each action
 * button calls its listener and then closes the revealed layout.
 */
package ru.velbelix.lk.ui._global.list

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.ViewBinderHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemCarCardBinding
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.isSameDay
import ru.velbelix.lk.entity.car.group.CarGroupMark
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.toPx
import ru.velbelix.lk.util.visible

class CarAdapterDelegate(
    private val clickListener: (CarCard) -> Unit,
    private val restoreClickListener: (CarCard) -> Unit,
    private val moreClickListener: (CarCard) -> Unit,
    private val checkClickListener: (CarCard) -> Unit
) : AdapterDelegate<List<Any>>() {

    /**
     * Shared by every holder and keyed by item.id, so opening one card's swipe layout closes any
     * other open one.
     */
    private val viewBinderHelper = ViewBinderHelper().apply { setOpenOnlyOne(true) }

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is CarCard

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_car_card), viewBinderHelper)

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The flags only mark the edges of a run of consecutive same-day cards, and they decide
        // which corners are rounded in bind.
        var needTopShadow = false
        var needBottomShadow = false

        // A lone item is both first and last, so both edges are rounded.
        if (items.size == 1) {
            needTopShadow = true
            needBottomShadow = true
        } else if (position > 0 && position < items.size - 1) {
            val prev = items[position - 1] as? CarCard
            val current = items[position] as? CarCard
            val next = items[position + 1] as? CarCard
            if (current != null) {
                needTopShadow = prev != null && !prev.isSameDay(current)
                needBottomShadow = next != null && !next.isSameDay(current)
            }
        } else if (position == 0) {
            needTopShadow = true
            val current = items[position] as? CarCard
            val next = items[position + 1] as? CarCard
            if (current != null && next != null) {
                needBottomShadow = !current.isSameDay(next)
            }
        } else if (position == items.size - 1) {
            val prev = items[position - 1] as? CarCard
            val current = items[position] as? CarCard
            needTopShadow = prev != null && current != null && !prev.isSameDay(current)
            needBottomShadow = true
        }

        (holder as ViewHolder).bind(items[position] as CarCard, needTopShadow, needBottomShadow)
    }

    private inner class ViewHolder(
        itemView: View,
        private val viewBinderHelper: ViewBinderHelper
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemCarCardBinding.bind(itemView)

        /**
         * Holders are recycled, so the click listeners set once in init read whichever card bind
         * stored most recently.
         */
        private lateinit var item: CarCard

        init {
            binding.viewItemClick.setOnClickListener { clickListener.invoke(item) }
            binding.buttonRestore.setOnClickListener {
                restoreClickListener.invoke(item)
                // Uses the same id given to viewBinderHelper.bind, so only this card's layout
                // closes.
                viewBinderHelper.closeLayout(item.id)
            }
            binding.buttonMore.setOnClickListener {
                moreClickListener.invoke(item)
                viewBinderHelper.closeLayout(item.id)
            }
            binding.buttonRun.setOnClickListener {
                checkClickListener.invoke(item)
                viewBinderHelper.closeLayout(item.id)
            }
        }

        fun bind(item: CarCard, hasTopShadow: Boolean, hasBottomShadow: Boolean) {
            // Must run on every bind so the helper restores the open or closed state that belongs
            // to this card id, not to the recycled view's previous card.
            viewBinderHelper.bind(binding.swipeReveal, item.id)

            this.item = item
            // Trashed cards show only restore, and other cards show more and run. Both branches
            // set all three buttons because a recycled view keeps its old visibility.
            if (item.isInTrash) {
                binding.buttonRestore.visible()
                binding.buttonMore.gone()
                binding.buttonRun.gone()
            } else {
                binding.buttonMore.visible()
                binding.buttonRun.visible()
                binding.buttonRestore.gone()
            }

            val swipeReveal = binding.swipeReveal
            swipeReveal.elevation = 2.toPx().toFloat()

            // Both edges give a fully rounded card, one edge rounds only that side, and a card in
            // the middle of a run gets square corners.
            if (hasTopShadow && hasBottomShadow) {
                swipeReveal.setBackgroundResource(R.drawable.rounded_4dp)
            } else if (hasTopShadow) {
                swipeReveal.setBackgroundResource(R.drawable.rounded_top_4dp)
            } else if (hasBottomShadow) {
                swipeReveal.setBackgroundResource(R.drawable.rounded_bottom_4dp)
            } else {
                swipeReveal.setBackgroundResource(R.drawable.rounded_0dp)
            }

            // Clips the content to the background outline so the rounded corners stay visible over
            // child views.
            swipeReveal.clipToOutline = true

            val brandText = item.query.brandName
            val yearText = item.query.yearWithPrimaryField
            // Blank parts are left out, so brand "Audi" with year "2015" gives "Audi, 2015", and a
            // blank year gives just "Audi".
            var clipText =
                if (brandText.isNotBlank() && yearText.isNotBlank())
                    SpannableString("$brandText, $yearText")
                else if (brandText.isNotBlank())
                    SpannableString(brandText)
                else if (yearText.isNotBlank())
                    SpannableString(yearText)
                else SpannableString("")

            // The primary colour covers the brand plus the ", " separator, and the secondary
            // colour covers the year. With "Audi, 2015" the spans are 0 to 6 and 6 to 10, which
            // ends exactly at the string length.
            if (brandText.isNotBlank() && yearText.isNotBlank()) {
                var color = itemView.getColor(R.color.textPrimary)
                clipText.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    brandText.length + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                color = itemView.getColor(R.color.textSecondary)
                clipText.setSpan(
                    ForegroundColorSpan(color),
                    brandText.length + 2,
                    brandText.length + 2 + yearText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (brandText.isNotBlank()) {
                val color = itemView.getColor(R.color.textPrimary)
                clipText.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    brandText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (yearText.isNotBlank()) {
                val color = itemView.getColor(R.color.textSecondary)
                clipText.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    yearText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.textCardName.text = clipText

            // Trashed cards always get the deleted marker. A card with a null group also falls to
            // the else branch and gets the same deleted background.
            if (item.isInTrash) {
                binding.viewCardGroup.setBackgroundResource(R.drawable.bg_card_group_deleted)
            } else {
                binding.viewCardGroup.setBackgroundResource(
                    when (item.group?.mark) {
                        CarGroupMark.BLUE -> R.drawable.bg_card_group_checked
                        CarGroupMark.GREEN -> R.drawable.bg_card_group_approved
                        CarGroupMark.ORANGE -> R.drawable.bg_card_group_new
                        CarGroupMark.RED -> R.drawable.bg_card_group_denied
                        CarGroupMark.YELLOW -> R.drawable.bg_card_group_postponed
                        CarGroupMark.UNKNOWN -> R.drawable.bg_card_group_unknown
                        else -> R.drawable.bg_card_group_deleted
                    }
                )
            }
        }
    }
}
