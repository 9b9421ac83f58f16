/*
 * Registers the fragment's presenter field with Moxy as a single binder for the field named
 * "presenter", with no tag. Its providePresenter delegates to the fragment's own factory method,
 * and bind casts the resulting presenter and assigns it to the field.
 */
package ru.velbelix.lk.ui.individual.main.filter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.velbelix.lk.presentation.individual.main.filter.IndividualMainFilterPresenter

class `IndividualMainFilterBSFragment$$PresentersBinder` : moxy.PresenterBinder<IndividualMainFilterBSFragment>() {

    override fun getPresenterFields() = arrayListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<IndividualMainFilterBSFragment>(
        "presenter",
        null,
        IndividualMainFilterPresenter::class.java)
    {
        override fun bind(target: IndividualMainFilterBSFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as IndividualMainFilterPresenter
        }

        override fun providePresenter(delegateTag: IndividualMainFilterBSFragment): MvpPresenter<*> {
            return delegateTag.providePresenter()
        }
    }
}
