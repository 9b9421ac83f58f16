/*
 * Connects MoreAboutApplicationFragment to Moxy: its one PresenterField, named presenter with a
 * null tag, asks the fragment for a presenter through providePresenter, and bind writes that
 * instance into the fragment's presenter property. getPresenterFields hands Moxy this single
 * field.
 */
package ru.velbelix.lk.ui.more.aboutApplication

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.more.aboutApplication.MoreAboutApplicationPresenter

class `MoreAboutApplicationFragment$$PresentersBinder` : moxy.PresenterBinder<MoreAboutApplicationFragment>() {

    inner class PresenterBinder : PresenterField<MoreAboutApplicationFragment>("presenter", null, MoreAboutApplicationPresenter::class.java) {
        override fun bind(target: MoreAboutApplicationFragment, presenter: MvpPresenter<*>) {
            // The cast holds only while the field is declared for
            // MoreAboutApplicationPresenter::class.java, as it is above.
            target.presenter = presenter as MoreAboutApplicationPresenter
        }

        override fun providePresenter(target: MoreAboutApplicationFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in MoreAboutApplicationFragment>> {
        return arrayListOf(PresenterBinder())
    }
}
