// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Carries out navigation commands on a screen container. */
public interface Navigator {

    void applyCommands(Command[] commands);
}
