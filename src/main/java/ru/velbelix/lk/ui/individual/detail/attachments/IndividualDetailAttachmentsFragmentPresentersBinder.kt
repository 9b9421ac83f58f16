/*
 * Connects Moxy to the presenter of IndividualDetailAttachmentsFragment. The one PresenterField
 * gets a presenter from the fragment through providePresenter, and bind then writes it into the
 * fragment's presenter property.
 */
package ru.velbelix.lk.ui.individual.detail.attachments

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.individual.detail.attachments.IndividualDetailAttachmentsPresenter

class `IndividualDetailAttachmentsFragment$$PresentersBinder` : moxy.PresenterBinder<IndividualDetailAttachmentsFragment>() {

    override fun getPresenterFields(): List<PresenterField<in IndividualDetailAttachmentsFragment>> =
        listOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<IndividualDetailAttachmentsFragment>("presenter", null, IndividualDetailAttachmentsPresenter::class.java) {

        override fun bind(target: IndividualDetailAttachmentsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field declares IndividualDetailAttachmentsPresenter as
            // its presenter class. Any other presenter type would throw ClassCastException.
            target.presenter = presenter as IndividualDetailAttachmentsPresenter
        }

        // Uses the fragment's @ProvidePresenter method, so the presenter is built from the
        // fragment's scope and not created reflectively.
        override fun providePresenter(target: IndividualDetailAttachmentsFragment): MvpPresenter<*> = target.providePresenter()

    }

}
