/*
 * Tells Moxy that the fragment has one presenter field, named "presenter" with a null tag and of
 * type IndividualDetailHistoryPresenter. Moxy obtains the instance through the fragment's
 * providePresenter and stores it with bind.
 */
package ru.velbelix.lk.ui.individual.detail.history

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.individual.detail.history.IndividualDetailHistoryPresenter

class `IndividualDetailHistoryFragment$$PresentersBinder` : moxy.PresenterBinder<IndividualDetailHistoryFragment>() {

    override fun getPresenterFields(): List<PresenterField<in IndividualDetailHistoryFragment>> =
        listOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<IndividualDetailHistoryFragment>("presenter", null, IndividualDetailHistoryPresenter::class.java) {

        override fun bind(target: IndividualDetailHistoryFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing the presenter created by providePresenter.
            target.presenter = presenter as IndividualDetailHistoryPresenter
        }

        override fun providePresenter(target: IndividualDetailHistoryFragment): MvpPresenter<*> = target.providePresenter()

    }

}
