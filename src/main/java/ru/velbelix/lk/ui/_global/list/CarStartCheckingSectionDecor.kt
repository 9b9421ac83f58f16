/*
 * Overrides VerticalDrawableSectionDecor's height and drawable hooks to separate sections with a
 * divider. Every section is 1 unit high after toPx conversion, and every position gets one shared
 * drawable instance.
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

class CarStartCheckingSectionDecor(
    context: Context,
) : VerticalDrawableSectionDecor() {

    /**
     * This is resolved once from the given context. The !! throws at construction if the resource
     * returns null.
     */
    private val dividerDrawable: Drawable =
        ContextCompat.getDrawable(context, R.drawable.img_divider)!!

    override fun getSectionHeight(position: Int): Int {
        return 1.toPx()
    }

    override fun getDrawable(position: Int, sectionBounds: Rect, child: View): Drawable {
        return dividerDrawable
    }
}
