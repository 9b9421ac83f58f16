/*
 * Binds IndividualCard items into a RecyclerView row as an adapter delegate, joining cards from
 * the same day into one visual block. onBindViewHolder looks at each card's neighbours to decide
 * whether its top and bottom edges are block edges. The inner ViewHolder then sets the rounded
 * background, the swipe actions allowed by the trash state, a two-colour name line, a group-mark
 * badge and three scoring blocks. One ViewBinderHelper, shared by every holder and keyed by card
 * id, tracks the swipe state of all rows. The click lambdas are given at construction and always
 * receive the card most recently bound to the clicked holder.
 */
package ru.velbelix.lk.ui._global.list

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.ViewBinderHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualCardBinding
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.isSameDay
import ru.velbelix.lk.entity.individual.block.State
import ru.velbelix.lk.entity.individual.group.IndividualGroupMark
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.invisible
import ru.velbelix.lk.util.toPx
import ru.velbelix.lk.util.visible

/**
 * Each lambda is called with the card bound to the row whose button was pressed. The restore, more
 * and run handlers also close that row's swipe layout afterwards, so the actions panel does not
 * stay open.
 */
class IndividualAdapterDelegate(
    private val clickListener: (IndividualCard) -> Unit,
    private val restoreClickListener: (IndividualCard) -> Unit,
    private val moreClickListener: (IndividualCard) -> Unit,
    private val checkClickListener: (IndividualCard) -> Unit
) : AdapterDelegate<List<Any>>() {

    /**
     * Shared by all holders and set to open only one layout, so opening one row's swipe panel
     * closes the others. State is keyed by card id, so two cards with the same id would share one
     * open/closed state.
     */
    private val viewBinderHelper = ViewBinderHelper().apply {
        setOpenOnlyOne(true)
    }

    /**
     * Claims only positions holding an IndividualCard; other item types in the mixed list are left
     * for other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is IndividualCard

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(
            parent.inflate(R.layout.item_individual_card),
            viewBinderHelper
        )

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Cards of the same day are drawn as one block: rounded corners only at day boundaries
        val needTopShadow: Boolean
        val needBottomShadow: Boolean

        // A lone card is both the first and last of its block, so it gets both edges.
        if (items.size == 1) {
            needTopShadow = true
            needBottomShadow = true
        } else if (position in 1..items.size - 2) {
            val firstCard = items[position - 1] as? IndividualCard
            val card = items[position] as IndividualCard
            val nextCard = items[position + 1] as? IndividualCard

            // True only when the previous card is on another day. For example, a Monday card
            // followed by a Tuesday card gives isSameDay false, so the Tuesday card starts a new
            // block.
            needTopShadow = card.let { firstCard?.isSameDay(it) == false }
            needBottomShadow = nextCard?.let { it.isSameDay(card) } == false
        } else if (position == 0) {
            val card = items[position] as IndividualCard
            val nextCard = items[position + 1] as? IndividualCard

            needTopShadow = true
            needBottomShadow = nextCard?.let { card.isSameDay(it) } == false
        } else if (position == items.size - 1) {
            val firstCard = items[position - 1] as? IndividualCard
            val card = items[position] as IndividualCard

            needTopShadow = firstCard?.isSameDay(card) == false
            needBottomShadow = true
        } else {
            needTopShadow = false
            needBottomShadow = false
        }

        (holder as ViewHolder).bind(
            item = items[position] as IndividualCard,
            needTopShadow = needTopShadow,
            needBottomShadow = needBottomShadow
        )
    }

    /**
     * Maps a score to a colour band: null gives grey, and otherwise the band breaks at 20, 50 and
     * 90. For example, 50 still falls in the second band while 51 moves to the third, and anything
     * above 90 uses the last colour.
     */
    private fun getScoringColor(scoring: Int?) = when {
        scoring == null -> Color.parseColor("#666666")
        scoring <= 20 -> Color.parseColor("#EF012C")
        scoring <= 50 -> Color.parseColor("#FF8900")
        scoring <= 90 -> Color.parseColor("#5ED700")
        else -> Color.parseColor("#089827")
    }

    /**
     * Declared inner so it can reach the delegate's listener lambdas and getScoringColor.
     */
    private inner class ViewHolder(
        itemView: View,
        private val viewBinderHelper: ViewBinderHelper
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Assigned in bind before the row is shown, and read by the click handlers only when a
         * click happens. As a result, a recycled holder reports the card it currently shows.
         */
        private lateinit var item: IndividualCard
        private val binding = ItemIndividualCardBinding.bind(itemView)

        /**
         * Listeners are attached once per holder rather than on every bind; they depend on the
         * item field instead of capturing a card.
         */
        init {
            with(binding) {
                viewItemClick.setOnClickListener {
                    clickListener.invoke(item)
                }
                buttonRestore.setOnClickListener {
                    restoreClickListener.invoke(item)
                    viewBinderHelper.closeLayout(item.id)
                }
                buttonMore.setOnClickListener {
                    moreClickListener.invoke(item)
                    viewBinderHelper.closeLayout(item.id)
                }
                buttonRun.setOnClickListener {
                    checkClickListener.invoke(item)
                    viewBinderHelper.closeLayout(item.id)
                }
            }
        }

        fun bind(
            item: IndividualCard,
            needTopShadow: Boolean,
            needBottomShadow: Boolean
        ) {
            // Restores this card's open or closed swipe state onto a view that may have been
            // recycled from another card. It runs before any other change to the row.
            viewBinderHelper.bind(binding.swipeReveal, item.id)
            this.item = item
            with(binding) {
                // Both branches set all three buttons explicitly, so a recycled row never keeps a
                // previous card's button visibility. Trashed cards offer only restore.
                if (item.isInTrash) {
                    buttonRestore.visible()
                    buttonMore.gone()
                    buttonRun.gone()
                } else {
                    buttonMore.visible()
                    buttonRun.visible()
                    buttonRestore.gone()
                }
                // The background drawable sets the corner shape, and clipToOutline makes the row's
                // content follow those rounded corners. Only block edges are rounded: both edges
                // give full rounding, one edge rounds that side, and none gives square corners.
                swipeReveal.apply {
                    elevation = 2.toPx().toFloat()
                    when {
                        needTopShadow && needBottomShadow -> {
                            setBackgroundResource(R.drawable.rounded_4dp)
                        }
                        needTopShadow -> {
                            setBackgroundResource(R.drawable.rounded_top_4dp)
                        }
                        needBottomShadow -> {
                            setBackgroundResource(R.drawable.rounded_bottom_4dp)
                        }
                        else -> {
                            setBackgroundResource(R.drawable.rounded_0dp)
                        }
                    }
                    clipToOutline = true
                }
                val fio = item.fio
                // When birth is blank the suffix is empty, so the text is the name followed by a
                // trailing space.
                val birth = item.query.birth
                    .let { if (it.isNullOrBlank()) "" else item.query.birth + " г.р." }

                // The name is coloured with the primary colour, and the secondary colour starts
                // right at the separating space before the birth suffix.
                textCardName.text = SpannableString("$fio $birth").apply {
                    setSpan(
                        ForegroundColorSpan(itemView.getColor(R.color.textPrimary)),
                        0,
                        fio.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(itemView.getColor(R.color.textSecondary)),
                        fio.length,
                        fio.length + birth.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // The trash state overrides the group mark. A card with no group, or with a mark
                // not listed below, also falls back to the deleted background.
                if (item.isInTrash) {
                    viewCardGroup.setBackgroundResource(R.drawable.bg_card_group_deleted)
                } else {
                    val drawableRes = when (item.group?.mark) {
                        IndividualGroupMark.UNKNOWN -> R.drawable.bg_card_group_unknown
                        IndividualGroupMark.BLUE -> R.drawable.bg_card_group_checked
                        IndividualGroupMark.RED -> R.drawable.bg_card_group_denied
                        IndividualGroupMark.YELLOW -> R.drawable.bg_card_group_postponed
                        IndividualGroupMark.ORANGE -> R.drawable.bg_card_group_new
                        IndividualGroupMark.GREEN -> R.drawable.bg_card_group_approved
                        else -> R.drawable.bg_card_group_deleted
                    }
                    viewCardGroup.setBackgroundResource(drawableRes)
                }

                // All five views of the block are hidden first, because a recycled row may still
                // show the previous card's icons. Each branch below then makes only its own views
                // visible.
                imageScoringDq.gone()
                imageScoringDqNone.gone()
                imageScoringDqNoData.gone()
                imageScoringDqUnavailable.gone()
                textScoringDq.gone()

                // The ENABLED, NO_SOURCE_DATA and DISABLED states each show a fixed icon pair. Any
                // other state shows the first summary value when it is 0 or above, in its colour
                // band; for example, 75 is drawn as "75" in the third band. An empty summary or a
                // null value counts as -1 and shows the none and no-data icons. With no scoring at
                // all the block is made invisible, so it keeps its space in the row.
                item.scoringDq?.apply {
                    when (state) {
                        State.ENABLED -> {
                            imageScoringDq.visible()
                            imageScoringDqNoData.visible()
                        }
                        State.NO_SOURCE_DATA -> {
                            imageScoringDqNone.visible()
                            imageScoringDqNoData.visible()
                        }
                        State.DISABLED -> {
                            imageScoringDq.visible()
                            imageScoringDqUnavailable.visible()
                        }
                        else -> {
                            if ((summary.firstOrNull()?.intValue ?: -1) >= 0) {
                                textScoringDq.text = summary.first().intValue.toString()
                                textScoringDq.setTextColor(getScoringColor(summary.first().intValue))
                                imageScoringDq.visible()
                                textScoringDq.visible()
                            } else {
                                imageScoringDqNone.visible()
                                imageScoringDqNoData.visible()
                            }
                        }
                    }
                    viewScoringDq.visible()
                } ?: viewScoringDq.invisible()

                imageScoringFz.gone()
                imageScoringFzNone.gone()
                imageScoringFzNoData.gone()
                imageScoringFzUnavailable.gone()
                textScoringFz.gone()

                // Same rules as the block above, applied to the scoringFz views.
                item.scoringFz?.apply {
                    when (state) {
                        State.ENABLED -> {
                            imageScoringFz.visible()
                            imageScoringFzNoData.visible()
                        }
                        State.NO_SOURCE_DATA -> {
                            imageScoringFzNone.visible()
                            imageScoringFzNoData.visible()
                        }
                        State.DISABLED -> {
                            imageScoringFz.visible()
                            imageScoringFzUnavailable.visible()
                        }
                        else -> {
                            if ((summary.firstOrNull()?.intValue ?: -1) >= 0) {
                                textScoringFz.text = summary.first().intValue.toString()
                                textScoringFz.setTextColor(getScoringColor(summary.first().intValue))
                                imageScoringFz.visible()
                                textScoringFz.visible()
                            } else {
                                imageScoringFzNone.visible()
                                imageScoringFzNoData.visible()
                            }
                        }
                    }
                    viewScoringFz.visible()
                } ?: viewScoringFz.invisible()

                imageScoringPb.gone()
                imageScoringPbNone.gone()
                imageScoringPbNoData.gone()
                imageScoringPbUnavailable.gone()
                textScoringPb.gone()

                // Same rules again for the scoringPb views, so changes to one scoring block
                // usually need to be repeated in all three.
                item.scoringPb?.apply {
                    when (state) {
                        State.ENABLED -> {
                            imageScoringPb.visible()
                            imageScoringPbNoData.visible()
                        }
                        State.NO_SOURCE_DATA -> {
                            imageScoringPbNone.visible()
                            imageScoringPbNoData.visible()
                        }
                        State.DISABLED -> {
                            imageScoringPb.visible()
                            imageScoringPbUnavailable.visible()
                        }
                        else -> {
                            if ((summary.firstOrNull()?.intValue ?: -1) >= 0) {
                                textScoringPb.text = summary.first().intValue.toString()
                                textScoringPb.setTextColor(getScoringColor(summary.first().intValue))
                                imageScoringPb.visible()
                                textScoringPb.visible()
                            } else {
                                imageScoringPbNone.visible()
                                imageScoringPbNoData.visible()
                            }
                        }
                    }
                    viewScoringPb.visible()
                } ?: viewScoringPb.invisible()
            }
        }
    }
}
