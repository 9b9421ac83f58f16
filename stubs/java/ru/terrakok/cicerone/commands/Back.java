// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone.commands;

/** Leaves the current screen; on the last screen the navigator leaves its container. */
public class Back implements Command {
}
