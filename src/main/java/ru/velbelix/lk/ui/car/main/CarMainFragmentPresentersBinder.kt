/*
 * Links CarMainFragment to Moxy's presenter binding through one field named "presenter". Its
 * binder takes the instance from the fragment's providePresenter and assigns it back to the
 * lateinit field.
 */
package ru.velbelix.lk.ui.car.main

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.car.main.CarMainPresenter

@Suppress("SpellCheckingInspection")
class `CarMainFragment$$PresentersBinder` : moxy.PresenterBinder<CarMainFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CarMainFragment>> {
     return mutableListOf<PresenterField<in CarMainFragment>>().apply {
      add(PresenterBinder())
     }
    }

    inner class PresenterBinder : PresenterField<CarMainFragment>(
        "presenter",
        null,
        CarMainPresenter::class.java
    ) {
        override fun bind(fragment: CarMainFragment, presenter: MvpPresenter<*>) {
            // This cast expects the presenter produced by providePresenter below.
            fragment.presenter = presenter as CarMainPresenter
        }

        override fun providePresenter(fragment: CarMainFragment): MvpPresenter<*> = fragment.providePresenter()
    }
 }
