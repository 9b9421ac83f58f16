/*
 * Draws the same 1 px divider drawable above every position of a vertical list, whatever item is
 * there.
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

class IndividualChangingHistorySectionDecor(
    context: Context
) : VerticalDrawableSectionDecor() {

    /**
     * Loaded once; getDrawable returns this one instance for every position.
     */
    private val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.img_divider)!!

    override fun getSectionHeight(position: Int): Int {
        return 1.toPx()
    }

    override fun getDrawable(
        position: Int,
        sectionBounds: Rect,
        child: View
    ): Drawable {
        return dividerDrawable
    }
}
