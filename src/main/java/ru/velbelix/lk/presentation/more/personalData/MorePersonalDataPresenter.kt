/*
 * Presenter for the personal-data screen; its only behaviour is exiting on back press through the
 * Cicerone router.
 */
package ru.velbelix.lk.presentation.more.personalData

import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class MorePersonalDataPresenter @Inject constructor(
        private val router: Router
) : BasePresenter<MorePersonalDataView>() {

    fun onBackPressed() {
        router.exit()
    }

}
