// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone.commands;

/** One navigation step, carried out by a navigator. */
public interface Command {
}
