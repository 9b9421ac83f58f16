/*
 * Lets Moxy fill IndividualMainFragment's presenter field. getPresenterFields returns a single
 * PresenterField named "presenter" with a null tag. Its providePresenter delegates to the
 * fragment's own factory method, and its bind casts the resulting presenter back into the field.
 */
package ru.velbelix.lk.ui.individual.main

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.individual.main.IndividualMainPresenter

class `IndividualMainFragment$$PresentersBinder` : moxy.PresenterBinder<IndividualMainFragment>() {

    inner class PresenterBinder : PresenterField<IndividualMainFragment>(
        "presenter",
        null,
        IndividualMainPresenter::class.java
    ) {
        override fun bind(fragment: IndividualMainFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as IndividualMainPresenter
        }

        override fun providePresenter(fragment: IndividualMainFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in IndividualMainFragment>> {
        val presenters = ArrayList<PresenterField<in IndividualMainFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
