/*
 * Lets Moxy fill the fragment's presenter field. It returns one PresenterField, which builds the
 * presenter through the fragment's providePresenter and stores it by casting.
 */
package ru.velbelix.lk.ui.individual.save.attachments

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.velbelix.lk.presentation.individual.save.attachments.IndividualSaveAttachmentsPresenter

class `IndividualSaveAttachmentsFragment$$PresentersBinder` : moxy.PresenterBinder<IndividualSaveAttachmentsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in IndividualSaveAttachmentsFragment>> {
        // Capacity 1 matches the fragment's single @InjectPresenter field.
        val list: MutableList<PresenterField<in IndividualSaveAttachmentsFragment>> = ArrayList(1)
        list.add(PresenterBinder())
        return list
    }

    /**
     * Passes the field tag "presenter", a null presenter id and the presenter class to the base
     * PresenterField.
     */
    inner class PresenterBinder : PresenterField<IndividualSaveAttachmentsFragment>("presenter", null, IndividualSaveAttachmentsPresenter::class.java) {
        override fun bind(sourceFragment: IndividualSaveAttachmentsFragment, presenter: MvpPresenter<*>) {
            sourceFragment.presenter = presenter as IndividualSaveAttachmentsPresenter
        }

        /**
         * Delegates creation to the fragment, which resolves the presenter from its own DI scope.
         */
        override fun providePresenter(sourceFragment: IndividualSaveAttachmentsFragment): MvpPresenter<*> {
            return sourceFragment.providePresenter()
        }

    }
}
