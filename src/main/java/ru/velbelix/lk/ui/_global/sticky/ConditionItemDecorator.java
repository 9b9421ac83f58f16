/*
 * Adds item offsets and draws decoration over a RecyclerView's items, handing the actual work to a
 * Decor while a Condition picks which adapter positions get the conditional hooks. For offsets,
 * getItemOffsets calls the conditional Decor hook only for matching positions, then the general
 * hook for every item. Drawing follows a fixed order in onDrawOver: prepareDrawOver once,
 * onDrawOver for each matching visible child, then onPostDrawOver once.
 */
package ru.velbelix.lk.ui._global.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemDecoration, который передаёт расчёт отступов и отрисовку поверх элементов в {@link Decor}
 * для позиций, подходящих под {@link Condition}.
 */
public class ConditionItemDecorator extends RecyclerView.ItemDecoration {

    private final Condition condition;
    private final Decor decor;

    public ConditionItemDecorator(Condition condition, Decor decor) {
        this.condition = condition;
        this.decor = decor;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views without an adapter position get no offsets from either hook, so the Decor never
        // sees NO_POSITION here.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // The conditional offsets are applied before the general ones, so getItemOffsets sees and
        // can adjust whatever getConditionItemOffsets already wrote into outRect.
        if (condition.isForDrawOver(position)) {
            decor.getConditionItemOffsets(parent, outRect, view, position);
        }
        decor.getItemOffsets(parent, outRect, view, position, state);

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With an empty adapter the whole pass is skipped, including the prepare and post hooks,
        // so a Decor must not rely on them running every frame.
        if (state.getItemCount() == 0) {
            return;
        }
        decor.prepareDrawOver(c, parent, state);

        // Only children currently attached to the RecyclerView are visited, so matching positions
        // scrolled out of view get no onDrawOver call.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (condition.isForDrawOver(position)) {
                decor.onDrawOver(c, parent, view, position, state);
            }
        }

        // Runs after every child has been drawn over, so anything drawn here appears on top of the
        // per-item decoration.
        decor.onPostDrawOver(c, parent, state);

    }

    public interface Condition {

        boolean isForDrawOver(int position);

    }

    public interface Decor {

        void getItemOffsets(RecyclerView parent, Rect outRect, View view, int position, RecyclerView.State state);

        void getConditionItemOffsets(RecyclerView parent, Rect outRect, View view, int position);

        void prepareDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state);

        void onDrawOver(Canvas c, RecyclerView parent, View view, int position, RecyclerView.State state);

        void onPostDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state);

    }

    /**
     * Gives every Decor hook an empty body, so a subclass overrides only the stages it needs.
     */
    public static abstract class SimpleDecor implements Decor {

        @Override
        public void getItemOffsets(RecyclerView parent, Rect outRect, View view, int position, RecyclerView.State state) {
        }

        @Override
        public void getConditionItemOffsets(RecyclerView parent, Rect outRect, View view, int position) {
        }

        @Override
        public void prepareDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, View view, int position, RecyclerView.State state) {
        }

        @Override
        public void onPostDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }
}
