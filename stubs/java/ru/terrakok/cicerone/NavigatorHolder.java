// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone;

import java.util.ArrayList;
import java.util.List;

import ru.terrakok.cicerone.commands.Command;

/**
 * Holds the navigator of the screen that is in front. Commands sent while no navigator is set
 * (for example before onResume) are kept and applied, in order, when the next one is set.
 */
public class NavigatorHolder {

    private Navigator navigator;
    private final List<Command[]> pendingCommands = new ArrayList<>();

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        while (this.navigator != null && !pendingCommands.isEmpty()) {
            this.navigator.applyCommands(pendingCommands.remove(0));
        }
    }

    public void removeNavigator() {
        navigator = null;
    }

    void executeCommands(Command[] commands) {
        if (navigator != null) {
            navigator.applyCommands(commands);
        } else {
            pendingCommands.add(commands);
        }
    }
}
