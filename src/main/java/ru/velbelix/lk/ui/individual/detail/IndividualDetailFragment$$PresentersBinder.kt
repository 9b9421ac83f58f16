/*
 * Tells Moxy how to create and attach the presenter of IndividualDetailFragment. The one field
 * binder builds the presenter through the fragment's providePresenter and writes it into the
 * fragment's presenter property.
 */
package ru.velbelix.lk.ui.individual.detail

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.individual.detail.IndividualDetailPresenter

class `IndividualDetailFragment$$PresentersBinder` : moxy.PresenterBinder<IndividualDetailFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in IndividualDetailFragment>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<IndividualDetailFragment>("presenter",
        null, IndividualDetailPresenter::class.java) {
        override fun bind(target: IndividualDetailFragment, presenter: MvpPresenter<*>) {
            // The cast expects the instance made by providePresenter, whose return type is
            // IndividualDetailPresenter.
            target.presenter = presenter as IndividualDetailPresenter
        }

        override fun providePresenter(target: IndividualDetailFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
