/*
 * Connects Moxy to IndividualSaveGroupBSFragment's presenter field. Its one PresenterField names
 * the "presenter" field, gets an instance from the fragment's providePresenter, and writes that
 * instance back into the lateinit field.
 */
package ru.velbelix.lk.ui.individual.save.group

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.individual.save.group.IndividualSaveGroupPresenter

class `IndividualSaveGroupBSFragment$$PresentersBinder` :
    moxy.PresenterBinder<IndividualSaveGroupBSFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in IndividualSaveGroupBSFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder :
        PresenterField<IndividualSaveGroupBSFragment>(
            "presenter",
            null,
            IndividualSaveGroupPresenter::class.java
        ) {
        override fun bind(
            target: IndividualSaveGroupBSFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because providePresenter returns an IndividualSaveGroupPresenter. Any
            // other presenter type would fail here with a ClassCastException.
            target.presenter = presenter as IndividualSaveGroupPresenter
        }

        override fun providePresenter(
            target: IndividualSaveGroupBSFragment
        ): MvpPresenter<*> {
            return target.providePresenter()
        }

    }
}
