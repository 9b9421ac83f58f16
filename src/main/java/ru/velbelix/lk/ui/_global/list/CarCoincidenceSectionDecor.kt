/*
 * Supplies VerticalDrawableSectionDecor with the same img_divider drawable and a section height of
 * 1.toPx() for every position, ignoring bounds and child.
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

class CarCoincidenceSectionDecor(context: Context) : VerticalDrawableSectionDecor() {

    /**
     * Resolved once in the constructor; !! throws if the resource cannot be loaded.
     */
    private val dividerDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.img_divider)!!

    override fun getSectionHeight(position: Int): Int = 1.toPx()

    override fun getDrawable(
        position: Int,
        sectionBounds: Rect,
        child: View)
    : Drawable = dividerDrawable
}
