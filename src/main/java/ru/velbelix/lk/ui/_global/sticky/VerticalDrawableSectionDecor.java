/*
 * Draws each section's title area as a Drawable. The section decoration calls onDrawSection with
 * the title bounds, the subclass supplies the drawable for that position, and onDrawDrawable
 * paints it.
 */
package ru.velbelix.lk.ui._global.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class VerticalDrawableSectionDecor extends VerticalSectionDecor {

    @Override
    protected void onDrawSection(Canvas c, int position, Rect titleBounds, View titleView) {
        Drawable drawable = getDrawable(position, titleBounds, titleView);
        onDrawDrawable(c, position, drawable, titleBounds);
    }

    @SuppressWarnings("WeakerAccess")
    protected void onDrawDrawable(Canvas c, int position, Drawable drawable, Rect titleBounds) {
        // Bounds are reset on every call, so the drawable fills exactly this section's title
        // rectangle.
        drawable.setBounds(titleBounds);
        drawable.draw(c);
    }

    protected abstract Drawable getDrawable(int position, Rect titleBounds, View titleView);

}
