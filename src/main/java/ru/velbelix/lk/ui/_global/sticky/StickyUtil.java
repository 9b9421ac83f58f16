/*
 * Converts dp to pixels with the system display density; dp2px truncates the result.
 */
package ru.velbelix.lk.ui._global.sticky;

import android.content.res.Resources;

abstract class StickyUtil {

    static int dp2px(int dp) {
        return (int) dpToPxF(dp);
    }

    static float dpToPxF(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

}
