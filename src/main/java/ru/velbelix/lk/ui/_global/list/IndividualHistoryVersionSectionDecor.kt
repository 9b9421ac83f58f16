/*
 * Supplies section dividers for the version history list: every section gets the same divider
 * drawable and a height of toPx applied to 1, whatever the position.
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

class IndividualHistoryVersionSectionDecor(context: Context) : VerticalDrawableSectionDecor() {

    /**
     * Loaded once at construction and shared by all sections; the non-null assertion makes
     * construction throw if the resource lookup returns null.
     */
    private val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.img_divider)!! // картинка разделителя

    override fun getSectionHeight(position: Int): Int {
        return 1.toPx()
    }

    override fun getDrawable(position: Int, sectionBounds: Rect, child: View): Drawable {
        return dividerDrawable
    }

}
