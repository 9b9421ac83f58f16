// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.android.support.SupportAppScreen;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Turns navigation calls into commands and hands them to its {@link NavigatorHolder}, which
 * passes them to the current navigator or keeps them until one is set.
 */
public class Router {

    private final NavigatorHolder navigatorHolder = new NavigatorHolder();

    NavigatorHolder getNavigatorHolder() {
        return navigatorHolder;
    }

    /** Sends the commands as one batch; subclasses build their own navigation calls on it. */
    protected void executeCommands(Command... commands) {
        navigatorHolder.executeCommands(commands);
    }

    /** Opens the screen on top of the current one. */
    public void navigateTo(SupportAppScreen screen) {
        executeCommands(new Forward(screen));
    }

    /** Clears the stack and makes the screen its only entry. */
    public void newRootScreen(SupportAppScreen screen) {
        executeCommands(new BackTo(null), new Replace(screen));
    }

    /** Puts the screen in place of the current one. */
    public void replaceScreen(SupportAppScreen screen) {
        executeCommands(new Replace(screen));
    }

    /** Leaves the current screen. */
    public void exit() {
        executeCommands(new Back());
    }
}
