// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Goes back to the given screen in the stack; a null screen, or one that is not in the stack,
 * goes back to the root.
 */
public class BackTo implements Command {

    private final SupportAppScreen screen;

    public BackTo(SupportAppScreen screen) {
        this.screen = screen;
    }

    public SupportAppScreen getScreen() {
        return screen;
    }
}
