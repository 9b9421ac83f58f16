/*
 * Links the fragment's presenter property to Moxy through exactly one presenter field. That field
 * creates the presenter by delegating to the fragment's providePresenter, and bind then stores the
 * result in the lateinit presenter property.
 */
package ru.velbelix.lk.ui.individual.detail.info

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.individual.detail.info.IndividualDetailInfoPresenter

// Moxy locates this binder by its class name.
class `IndividualDetailInfoFragment$$PresentersBinder` : moxy.PresenterBinder<IndividualDetailInfoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in IndividualDetailInfoFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder :
        PresenterField<IndividualDetailInfoFragment>("presenter", null, IndividualDetailInfoPresenter::class.java) {

        override fun bind(fragment: IndividualDetailInfoFragment, presenter: MvpPresenter<*>?) {
            // The unchecked cast throws ClassCastException if a presenter of any other type is
            // supplied.
            fragment.presenter = presenter as IndividualDetailInfoPresenter
        }

        override fun providePresenter(fragment: IndividualDetailInfoFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }

    }
}
