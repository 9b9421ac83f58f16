/*
 * Connects IndividualRegionFragment to Moxy with one presenter field, named "presenter" and with a
 * null tag. Moxy gets the instance from the fragment's providePresenter and assigns it to the
 * fragment's lateinit property.
 */
package ru.velbelix.lk.ui.individual.region

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.individual.region.IndividualRegionPresenter

class `IndividualRegionFragment$$PresentersBinder` : moxy.PresenterBinder<IndividualRegionFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in IndividualRegionFragment>> {
        return mutableListOf<PresenterField<in IndividualRegionFragment>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<IndividualRegionFragment>("presenter", null, IndividualRegionPresenter::class.java) {

        override fun bind(target: IndividualRegionFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field only supplies presenters from providePresenter.
            target.presenter = presenter as IndividualRegionPresenter
        }

        override fun providePresenter(target: IndividualRegionFragment): MvpPresenter<*> {
            return target.providePresenter()
        }

    }

}
