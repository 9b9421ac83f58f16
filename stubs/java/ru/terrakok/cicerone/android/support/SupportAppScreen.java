// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * A screen that is shown either as a fragment or as an activity. Subclasses override one of
 * {@link #getFragment()} and {@link #getActivityIntent(Context)}.
 */
public abstract class SupportAppScreen {

    /** The key of the screen in the back stack and its fragment tag: the class name. */
    public String getScreenKey() {
        return getClass().getName();
    }

    /** A new fragment for this screen, or null if it is not a fragment screen. */
    public Fragment getFragment() {
        return null;
    }

    /** The intent that starts this screen's activity, or null if it is not an activity screen. */
    public Intent getActivityIntent(Context context) {
        return null;
    }
}
