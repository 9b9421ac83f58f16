/*
 * Tells Moxy how to supply and attach the fragment's one presenter: the field keyed "presenter"
 * gets its instance from the fragment's providePresenter, and bind stores it back into the
 * fragment's presenter property.
 */
package ru.velbelix.lk.ui.car.detail.history

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.car.detail.history.CarDetailHistoryPresenter

class `CarDetailHistoryFragment$$PresentersBinder` : moxy.PresenterBinder<CarDetailHistoryFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CarDetailHistoryFragment>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder :
        PresenterField<CarDetailHistoryFragment>("presenter", null, CarDetailHistoryPresenter::class.java) {

        override fun bind(target: CarDetailHistoryFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy hands over null or a presenter of any other class.
            target.presenter = presenter as CarDetailHistoryPresenter
        }

        override fun providePresenter(delegateToProvideFrom: CarDetailHistoryFragment): MvpPresenter<*> =
            delegateToProvideFrom.providePresenter()
    }

}
