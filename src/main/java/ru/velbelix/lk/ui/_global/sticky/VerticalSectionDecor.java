/*
 * Two hooks from ConditionItemDecorator.SimpleDecor, called per item position, share
 * getSectionHeight. getConditionItemOffsets reserves the space, and onDrawOver works out the
 * rectangle above the view and passes it to onDrawSection.
 */
package ru.velbelix.lk.ui._global.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves a section of {@link #getSectionHeight(int)} pixels above each item that the
 * {@link ConditionItemDecorator.Condition} accepts, and draws it over the list in that space.
 */
public abstract class VerticalSectionDecor extends ConditionItemDecorator.SimpleDecor {

    @Override
    public void getConditionItemOffsets(RecyclerView parent, Rect outRect, View view, int position) {
        // A height of 0 still sets the offset, which leaves no gap.
        outRect.top = getSectionHeight(position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, View view, int position, RecyclerView.State state) {
        int height = getSectionHeight(position);
        if (height <= 0) {
            return;
        }
        // The section sits right above the item and follows it while it is animated.
        int bottom = view.getTop() + Math.round(view.getTranslationY());
        // Spans the list's width inside its left and right padding.
        Rect bounds = new Rect(
                parent.getPaddingLeft(),
                bottom - height,
                parent.getWidth() - parent.getPaddingRight(),
                bottom
        );
        onDrawSection(c, position, bounds, view);
    }

    /**
     * Height in pixels of the section above the item at this position; 0 leaves no section.
     */
    public abstract int getSectionHeight(int position);

    protected abstract void onDrawSection(Canvas c, int position, Rect titleBounds, View titleView);

}
