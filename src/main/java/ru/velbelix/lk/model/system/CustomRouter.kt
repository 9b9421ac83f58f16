/*
 * Extends the Cicerone router with one call that goes back to a screen already in the stack and
 * then replaces it with a fresh instance.
 */
package ru.velbelix.lk.model.system

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Replace

class CustomRouter : Router() {
    fun backToAndReplace(screen: SupportAppScreen) {
        executeCommands(BackTo(screen), Replace(screen))
    }
}
