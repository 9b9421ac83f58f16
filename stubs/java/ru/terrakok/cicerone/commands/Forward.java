// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/** Opens the screen on top of the current one. */
public class Forward implements Command {

    private final SupportAppScreen screen;

    public Forward(SupportAppScreen screen) {
        this.screen = screen;
    }

    public SupportAppScreen getScreen() {
        return screen;
    }
}
