// Stand-in for the skeleton library (com.ethanhua.skeleton), not the library itself: only what this
// app calls, written from its callers.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

/**
 * Puts a placeholder view in the parent of the bound view, at its place and with its layout
 * params and id, and puts the bound view back on {@link #hide()}.
 */
public class ViewSkeletonScreen {

    public static class Builder {

        private final View view;
        private int layoutRes;

        Builder(View view) {
            this.view = view;
        }

        /** The placeholder layout; without one the place is left empty. */
        public Builder load(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** The shimmer colour. This stand-in draws no shimmer, so the colour is not used. */
        public Builder color(@ColorRes int colorRes) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(view, layoutRes);
            screen.show();
            return screen;
        }
    }

    private final View view;
    private final int layoutRes;
    private ViewGroup parent;
    private View skeletonView;

    private ViewSkeletonScreen(View view, int layoutRes) {
        this.view = view;
        this.layoutRes = layoutRes;
    }

    private void show() {
        if (!(view.getParent() instanceof ViewGroup)) return;
        parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        skeletonView = layoutRes != 0
                ? LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false)
                : new View(view.getContext());
        // The same id keeps layout rules that refer to the bound view working.
        skeletonView.setId(view.getId());
        parent.removeViewAt(index);
        parent.addView(skeletonView, index, view.getLayoutParams());
    }

    /** Puts the bound view back in place of the placeholder. */
    public void hide() {
        if (skeletonView == null || skeletonView.getParent() != parent) return;
        int index = parent.indexOfChild(skeletonView);
        parent.removeViewAt(index);
        parent.addView(view, index, view.getLayoutParams());
        skeletonView = null;
    }
}
