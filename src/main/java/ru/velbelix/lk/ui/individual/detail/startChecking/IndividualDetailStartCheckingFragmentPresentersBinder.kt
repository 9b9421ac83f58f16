/*
 * Connects the fragment's presenter field to Moxy. Moxy gets the field list from this binder,
 * creates the presenter through the fragment's providePresenter, and then hands it to bind, which
 * assigns it to the fragment.
 */
package ru.velbelix.lk.ui.individual.detail.startChecking

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.velbelix.lk.presentation.individual.detail.startChecking.IndividualDetailStartCheckingPresenter

class `IndividualDetailStartCheckingFragment$$PresentersBinder` :
    moxy.PresenterBinder<IndividualDetailStartCheckingFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in IndividualDetailStartCheckingFragment>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder :
        PresenterField<IndividualDetailStartCheckingFragment>(
            "presenter",
            null,
            IndividualDetailStartCheckingPresenter::class.java
        ) {
        override fun bind(
            target: IndividualDetailStartCheckingFragment,
            presenter: MvpPresenter<*>?
        ) {
            // This cast relies on Moxy passing the presenter built by providePresenter. A
            // presenter of any other type would throw ClassCastException.
            target.presenter = presenter as IndividualDetailStartCheckingPresenter
        }

        override fun providePresenter(delegateProvider: IndividualDetailStartCheckingFragment): MvpPresenter<*> =
            delegateProvider.providePresenter()
    }

}
