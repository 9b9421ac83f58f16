/*
 * Presenter for a screen whose only action is leaving it: a back press calls exit on the injected
 * Cicerone router.
 */
package ru.velbelix.lk.presentation.more.aboutApplication

import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class MoreAboutApplicationPresenter @Inject constructor(
        private val router: Router
) : BasePresenter<MoreAboutApplicationView>() {

    fun onBackPressed() {
        router.exit()
    }

}
