/*
 * Lets Moxy fill CarSaveTypeFragment.presenter: getPresenterFields gives Moxy one PresenterField,
 * which builds the presenter through the fragment's providePresenter and stores it through bind.
 */
package ru.velbelix.lk.ui.car.save.type

import moxy.MvpPresenter
import ru.velbelix.lk.presentation.car.save.type.CarSaveTypePresenter

class `CarSaveTypeFragment$$PresentersBinder` : moxy.PresenterBinder<CarSaveTypeFragment>() {

    inner class PresenterBinder :
        moxy.presenter.PresenterField<CarSaveTypeFragment>("presenter", null, CarSaveTypePresenter::class.java) {

        override fun bind(target: CarSaveTypeFragment, presenter: MvpPresenter<*>) {
            // The cast holds only if Moxy passes the presenter this field built, which is a
            // CarSaveTypePresenter.
            target.presenter = presenter as CarSaveTypePresenter
        }

        override fun providePresenter(fragment: CarSaveTypeFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }

    override fun getPresenterFields():
            MutableList<moxy.presenter.PresenterField<in CarSaveTypeFragment>> {
        return mutableListOf<moxy.presenter.PresenterField<in CarSaveTypeFragment>>(PresenterBinder())
    }
}
