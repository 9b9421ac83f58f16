/*
 * Presenter for the offer screen. One link pushes the personal-data screen onto the current
 * Cicerone stack, and a back press exits the current screen.
 */
package ru.velbelix.lk.presentation.more.offer

import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class MoreOfferPresenter @Inject constructor(
        private val router: Router
) : BasePresenter<MoreOfferView>() {

    fun onShowPersonalDataClicked() {
        router.navigateTo(Screens.MorePersonalDataScreen)
    }

    fun onBackPressed() {
        router.exit()
    }

}
