/*
 * Tells Moxy about the fragment's single presenter field. Moxy gets the presenter from the
 * fragment's providePresenter and then writes it into the fragment's lateinit field through bind.
 */
package ru.velbelix.lk.ui.individual.country

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.individual.country.IndividualCountryPresenter

class `IndividualCountryFragment$$PresentersBinder` :
    moxy.PresenterBinder<IndividualCountryFragment>() {
    override fun getPresenterFields(): List<PresenterField<in IndividualCountryFragment>> {
        // The capacity of one matches the single field added.
        val presenters = ArrayList<PresenterField<in IndividualCountryFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<IndividualCountryFragment>(
        "presenter",
        null,
        IndividualCountryPresenter::class.java
    ) {
        override fun bind(target: IndividualCountryFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing in the presenter it obtained from providePresenter.
            target.presenter = presenter as IndividualCountryPresenter
        }

        override fun providePresenter(delegateTarget: IndividualCountryFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
