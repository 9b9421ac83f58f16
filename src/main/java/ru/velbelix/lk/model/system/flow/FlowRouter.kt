/*
 * Gives a nested flow a router of its own while sending flow-level moves (start, new root,
 * replace, finish) to the outer app router passed in. Those moves therefore change the parent
 * navigation stack rather than this router's stack.
 */
package ru.velbelix.lk.model.system.flow

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

class FlowRouter(private val appRouter: Router) : Router() {
    fun startFlow(screen: SupportAppScreen) {
        appRouter.navigateTo(screen)
    }

    fun newRootFlow(screen: SupportAppScreen) {
        appRouter.newRootScreen(screen)
    }

    fun replaceFlow(screen: SupportAppScreen) {
        appRouter.replaceScreen(screen)
    }

    fun finishFlow() {
        appRouter.exit()
    }
}
