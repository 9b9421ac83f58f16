// Stand-in for the skeleton library (com.ethanhua.skeleton), not the library itself: only what this
// app calls, written from its callers.
package com.ethanhua.skeleton;

import android.view.View;

/** Entry point: shows a placeholder layout in place of a view while its content loads. */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
