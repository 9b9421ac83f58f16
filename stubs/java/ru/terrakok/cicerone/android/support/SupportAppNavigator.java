// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone.android.support;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Shows fragment screens in one container of a FragmentManager, each screen but the root being a
 * back stack entry named by its screen key; activity screens are started with their intent.
 */
public class SupportAppNavigator implements Navigator {

    protected final FragmentActivity activity;
    protected final FragmentManager fragmentManager;
    protected final int containerId;

    /** Screen keys of the back stack entries, oldest first, as seen by the commands so far. */
    protected final List<String> localStackCopy = new ArrayList<>();

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        localStackCopy.clear();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (Command command : commands) {
            applyCommand(command);
        }
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) {
            forward(((Forward) command).getScreen());
        } else if (command instanceof Replace) {
            replace(((Replace) command).getScreen());
        } else if (command instanceof BackTo) {
            backTo(((BackTo) command).getScreen());
        } else if (command instanceof Back) {
            back();
        }
    }

    private void forward(SupportAppScreen screen) {
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            // Starts the intent without first checking that an activity resolves it, so an
            // unresolved intent throws ActivityNotFoundException. Cicerone checks with
            // resolveActivity and calls unexistingActivity instead of starting it.
            activity.startActivity(intent);
            return;
        }
        String key = screen.getScreenKey();
        fragmentManager.beginTransaction()
                .replace(containerId, createFragment(screen), key)
                .addToBackStack(key)
                .commit();
        localStackCopy.add(key);
    }

    private void replace(SupportAppScreen screen) {
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            // As in forward, the intent is started without the resolveActivity check that Cicerone
            // makes, and the activity is then finished.
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        String key = screen.getScreenKey();
        if (localStackCopy.isEmpty()) {
            // The root screen is not a back stack entry.
            fragmentManager.beginTransaction()
                    .replace(containerId, createFragment(screen), key)
                    .commit();
        } else {
            fragmentManager.popBackStack();
            localStackCopy.remove(localStackCopy.size() - 1);
            fragmentManager.beginTransaction()
                    .replace(containerId, createFragment(screen), key)
                    .addToBackStack(key)
                    .commit();
            localStackCopy.add(key);
        }
    }

    private void backTo(SupportAppScreen screen) {
        int index = screen == null ? -1 : localStackCopy.lastIndexOf(screen.getScreenKey());
        if (index < 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            localStackCopy.clear();
        } else {
            fragmentManager.popBackStack(localStackCopy.get(index), 0);
            localStackCopy.subList(index + 1, localStackCopy.size()).clear();
        }
    }

    private void back() {
        if (localStackCopy.isEmpty()) {
            activityBack();
        } else {
            fragmentManager.popBackStack();
            localStackCopy.remove(localStackCopy.size() - 1);
        }
    }

    /** Called by a back command on the root screen; finishes the activity. */
    protected void activityBack() {
        activity.finish();
    }

    private Fragment createFragment(SupportAppScreen screen) {
        Fragment fragment = screen.getFragment();
        if (fragment == null) {
            throw new IllegalArgumentException(
                    "Screen " + screen.getScreenKey() + " has neither a fragment nor an activity intent");
        }
        return fragment;
    }
}
