/*
 * Handles the save screen's back action by leaving the current screen through the Cicerone router.
 * It sends no commands to its view.
 */
package ru.velbelix.lk.presentation.car.save

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.presentation._global.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class CarSavePresenter @Inject constructor(
        private val router: Router): BasePresenter<CarSaveView>() {


    fun onBackPressed() {
        router.exit()
    }
}
