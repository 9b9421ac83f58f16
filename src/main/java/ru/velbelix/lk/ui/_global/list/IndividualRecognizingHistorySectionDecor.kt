/*
 * Puts a gap one unit high, converted by toPx, before every position of a vertical list. The
 * VerticalDrawableSectionDecor hooks fill that gap with a single shared divider drawable.
 */
package ru.velbelix.lk.ui._global.list

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import ru.velbelix.lk.R
import ru.velbelix.lk.ui._global.sticky.VerticalDrawableSectionDecor
import ru.velbelix.lk.util.toPx

class IndividualRecognizingHistorySectionDecor(
    context: Context
) : VerticalDrawableSectionDecor() {

    /**
     * Loaded once, and this same instance is returned for every position.
     */
    private val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.img_divider)!!

    override fun getSectionHeight(position: Int): Int = 1.toPx()
    override fun getDrawable(position: Int, sectionBounds: Rect, child: View): Drawable = dividerDrawable
}
