/*
 * Tells Moxy how to supply and attach the presenter of an IndividualSaveFragment. The one field it
 * lists asks the fragment to create the presenter and later stores it in the fragment's presenter
 * property.
 */
package ru.velbelix.lk.ui.individual.save

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.individual.save.IndividualSavePresenter

class `IndividualSaveFragment$$PresentersBinder` : moxy.PresenterBinder<IndividualSaveFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in IndividualSaveFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder :
        PresenterField<IndividualSaveFragment>("presenter", null, IndividualSavePresenter::class.java) {

        override fun bind(target: IndividualSaveFragment, presenter: MvpPresenter<*>) {
            // The cast expects the instance registered for this field, which is declared with
            // IndividualSavePresenter's class. Any other type throws ClassCastException.
            target.presenter = presenter as IndividualSavePresenter
        }

        override fun providePresenter(target: IndividualSaveFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
