/*
 * Supplies the drawable drawn above each list row by a vertical section decoration, comparing each
 * row with the previous one through itemProvider. A card from a different day than the previous
 * card gets a bold date header, and so does a first row that is a card. A same-day card gets a 1dp
 * divider, and a row next to a non-card gets the bottom shadow with zero height. getSectionHeight
 * and getDrawable follow the same decision tree, and each resets and sets the three flag fields,
 * so the flags reflect only the latest call.
 */
package ru.velbelix.lk.ui._global.list

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View

import androidx.core.content.ContextCompat

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

import ru.velbelix.lk.R
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.isSameDay
import ru.velbelix.lk.ui._global.sticky.VerticalDrawableSectionDecor
import ru.velbelix.lk.util.toPx

class CarCardSectionDecor(
    private val context: Context,
    private val itemProvider: ItemProvider<Any>
) : VerticalDrawableSectionDecor() {

    /**
     * One instance serves every header. Its height sizes each header section, and setText changes
     * it on every call, so all returned headers wrap this same object.
     */
    private val textDrawable: SimpleTextDrawable = SimpleTextDrawable.Builder()
        .setPaddingLeftDp(16)
        .setPaddingTopDp(24)
        .setPaddingBottomDp(8)
        .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
        .setTextGravity(SimpleTextDrawable.SimpleGravity.LEFT)
        .setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
        .setTextSizeDp(14)
        .build()

    val bottomShadowDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.bg_bottom_shadow_drawable)!!
    val dividerDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.img_card_divider)!!
    val stubDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.stub)!!
    var hasBottomShadow = false
    var hasText = false
    var isDivider = false

    /**
     * Must choose the same branch as getDrawable for the same position, so the drawable and the
     * space reserved for it match.
     */
    override fun getSectionHeight(position: Int): Int {
        isDivider = false
        hasText = false
        hasBottomShadow = false
        // A first row that is not a CarCard gets zero height and the stub drawable.
        return if (position == 0) {
            (itemProvider.get(position) as? CarCard)?.let {
                hasText = true
                textDrawable.height
            } ?: 0.toPx()
        } else if (position > 0) {
            val item = itemProvider.get(position) as? CarCard
            val actualNeighbour = itemProvider.get(position - 1) as? CarCard

            // When either row is not a card, no space is reserved, and getDrawable returns the
            // bottom shadow.
            if (item == null || actualNeighbour == null) {
                hasBottomShadow = true
                0.toPx()
            } else if (item.isSameDay(actualNeighbour)) {
                isDivider = true
                1.toPx()
            } else {
                hasText = true
                textDrawable.height
            }
        } else 0.toPx()
    }

    /**
     * Mirrors getSectionHeight branch for branch, using the same itemProvider lookups.
     */
    override fun getDrawable(position: Int, sectionBounds: Rect, child: View): Drawable {
        isDivider = false
        hasText = false
        hasBottomShadow = false
        return if (position == 0) {
            (itemProvider.get(position) as? CarCard)?.let {
                hasText = true
                generateTextDrawable(it)
            } ?: generateStubDrawable()
        } else if (position > 0) {
            val item = itemProvider.get(position) as? CarCard
            val actualNeighbour = itemProvider.get(position - 1) as? CarCard

            if (item == null || actualNeighbour == null) {
                hasBottomShadow = true
                generateBottomShadowDrawable()
            } else if (item.isSameDay(actualNeighbour)) {
                isDivider = true
                generateDividerDrawable()
            } else {
                hasText = true
                generateTextDrawable(item, true)
            }
        } else generateStubDrawable()
    }

    /**
     * The label depends on the card's creation day relative to LocalDate.now(). A card created two
     * days before today gets "Позавчера", and older cards get the day and full month name from the
     * "dd MMMM" pattern.
     */
    private fun generateTextDrawable(item: CarCard, hasBottomShadow: Boolean = false): Drawable {
        val createdDate = item.createdAt.toLocalDate()
        val today = LocalDate.now()
        textDrawable.setText(
            when {
                createdDate == today
                    -> "Сегодня"
                createdDate.plusDays(1) == today
                    -> "Вчера"
                createdDate.plusDays(2) == today
                    -> "Позавчера"
                else -> item.createdAt.format(DateTimeFormatter.ofPattern("dd MMMM"))
            }
        )
        return if (hasBottomShadow) {
            // Each call creates a new LayerDrawable wrapper, but the wrapper holds the shared
            // textDrawable.
            LayerDrawable(arrayOf(textDrawable))
        } else {
            LayerDrawable(arrayOf(textDrawable))
        }
    }

    /**
     * This and the next two helpers return the same shared instance each time rather than a new
     * drawable.
     */
    private fun generateStubDrawable(): Drawable = stubDrawable

    private fun generateBottomShadowDrawable(): Drawable = bottomShadowDrawable

    private fun generateDividerDrawable(): Drawable = dividerDrawable
}
