/*
 * Decorates a vertical list with a section above each item, chosen by comparing the item with the
 * one before it. getSectionHeight and getDrawable apply the same rules to a position, so the space
 * reserved for a section matches what is drawn: a bold date header where a new day of cards
 * starts, a 1 px divider between cards of the same day, and a zero-height shadow or stub
 * elsewhere. Both methods reset and then set the three public flags, so after either call the
 * flags describe only the position last asked about.
 */
package ru.velbelix.lk.ui._global.list

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View

import androidx.core.content.ContextCompat

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.isSameDay
import ru.velbelix.lk.ui._global.sticky.VerticalDrawableSectionDecor
import ru.velbelix.lk.util.toPx

class IndividualCardSectionDecor(
    private val context: Context,
    private val itemProvider: ItemProvider<Any>
) : VerticalDrawableSectionDecor() {
    /**
     * Built once with fixed padding, bold 14 dp text and left gravity; its height is the header
     * height that getSectionHeight reserves, and generateTextDrawable changes only its text.
     */
    private val textDrawable: SimpleTextDrawable =
        SimpleTextDrawable.Builder()
            .setPaddingLeftDp(16)
            .setPaddingTopDp(24)
            .setPaddingBottomDp(8)
            .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
            .setTextGravity(SimpleTextDrawable.SimpleGravity.LEFT)
            .setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
            .setTextSizeDp(14)
            .build()

    val stubDrawable = ContextCompat.getDrawable(context, R.drawable.stub)!!
    val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.img_card_divider)!!
    val bottomShadowDrawable = ContextCompat.getDrawable(context, R.drawable.bg_bottom_shadow_drawable)!!

    /**
     * Each flag records which case the latest call chose, and no branch sets more than one of
     * them.
     */
    var isDivider = false
    var hasText = false
    var hasBottomShadow = false

    override fun getSectionHeight(position: Int): Int {
        isDivider = false
        hasText = false
        hasBottomShadow = false

        // Example: cards A and B created on the same day followed by card C from a later day give
        // a header at position 0, 1 px at position 1 (A and B share a day) and a header at
        // position 2 (B and C do not).
        return if (
            position == 0
        ) {
            if (
                (itemProvider.get(position) as? IndividualCard) != null
            ) {
                hasText = true
                textDrawable.height
            } else {
                0.toPx()
            }
        } else if (
            position > 0
        ) {
            val first = itemProvider.get(position) as? IndividualCard
            val second = itemProvider.get(position - 1) as? IndividualCard
            if (first != null && second != null) {
                if (first.isSameDay(second)) {
                    isDivider = true
                    1.toPx()
                } else {
                    hasText = true
                    textDrawable.height
                }
            } else {
                // If either this item or the previous one is not an IndividualCard, no space is
                // reserved; only the shadow flag marks the case.
                hasBottomShadow = true
                0.toPx()
            }
        } else {
            0.toPx()
        }
    }

    /**
     * Mirrors getSectionHeight case by case, so a position with zero height gets the stub or
     * shadow, a 1 px one gets the divider and a header-height one gets the date text.
     */
    override fun getDrawable(
        position: Int,
        sectionBounds: Rect,
        child: View
    ): Drawable {
        isDivider = false
        hasText = false
        hasBottomShadow = false

        return if (
            position == 0
        ) {
            if ((itemProvider.get(position) as? IndividualCard) != null) {
                hasText = true
                generateTextDrawable(itemProvider.get(position) as IndividualCard)
            } else {
                generateStubDrawable()
            }
        } else if (
            position > 0
        ) {
            val first = itemProvider.get(position) as? IndividualCard
            val second = itemProvider.get(position - 1) as? IndividualCard
            if (first != null && second != null) {
                if (first.isSameDay(second)) {
                    isDivider = true
                    generateDividerDrawable()
                } else {
                    hasText = true
                    // The header above a new day uses the date of the card at this position, not
                    // of the one before it.
                    generateTextDrawable(first, true)
                }
            } else {
                hasBottomShadow = true
                generateBottomShadowDrawable()
            }
        } else {
            generateStubDrawable()
        }
    }

    private fun generateTextDrawable(item: IndividualCard, hasBottomShadow: Boolean = false): Drawable {
        // The full calendar date is compared, so the year and New Year boundaries are respected.
        val createdDate = item.createdAt.toLocalDate()
        val today = LocalDateTime.now().toLocalDate()
        // Each call rewrites the text of the one shared textDrawable and wraps that same instance
        // in a new LayerDrawable; dates more than two days back fall back to the day number and
        // full month name in the default locale.
        textDrawable.text =
            if (createdDate == today) {
                "Сегодня"
            } else if (createdDate == today.minusDays(1)) {
                "Вчера"
            } else if (createdDate == today.minusDays(2)) {
                "Позавчера"
            } else {
                item.createdAt.format(DateTimeFormatter.ofPattern("dd MMMM"))
            }
        return LayerDrawable(
            arrayOf(textDrawable)
        )
    }

    private fun generateStubDrawable(): Drawable {
        return stubDrawable
    }

    private fun generateBottomShadowDrawable(): Drawable {
        return bottomShadowDrawable
    }

    private fun generateDividerDrawable(): Drawable {
        return dividerDrawable
    }
}
