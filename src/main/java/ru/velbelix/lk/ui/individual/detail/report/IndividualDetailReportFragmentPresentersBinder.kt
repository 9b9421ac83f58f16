/*
 * Tells Moxy how to create and attach the fragment's presenter. getPresenterFields exposes one
 * descriptor for the presenter field, with a null tag and type IndividualDetailReportPresenter.
 * Moxy gets a new instance through the fragment's providePresenter and passes the stored instance
 * back to bind.
 */
package ru.velbelix.lk.ui.individual.detail.report

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.velbelix.lk.presentation.individual.detail.report.IndividualDetailReportPresenter

class `IndividualDetailReportFragment$$PresentersBinder` :
    moxy.PresenterBinder<IndividualDetailReportFragment>() {

    inner class PresenterBinder :
        PresenterField<IndividualDetailReportFragment>(
            "presenter",
            null,
            IndividualDetailReportPresenter::class.java
        ) {

        override fun bind(target: IndividualDetailReportFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing the presenter made for this descriptor. It fills the
            // lateinit property, which must be set before any listener uses presenter.
            target.presenter = presenter as IndividualDetailReportPresenter
        }

        override fun providePresenter(delegateTarget: IndividualDetailReportFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in IndividualDetailReportFragment>> {
        // Builds a fresh descriptor on each call, with one entry for the fragment's single
        // @InjectPresenter field.
        return listOf(PresenterBinder())
    }
}
