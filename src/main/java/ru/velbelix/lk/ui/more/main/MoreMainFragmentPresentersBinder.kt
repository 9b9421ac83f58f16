/*
 * Lets Moxy attach MoreMainPresenter to MoreMainFragment. The single field named presenter gets
 * its instance from the fragment's providePresenter, and bind stores that instance back in the
 * fragment.
 */
package ru.velbelix.lk.ui.more.main

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.more.main.MoreMainPresenter

class `MoreMainFragment$$PresentersBinder` : moxy.PresenterBinder<MoreMainFragment>() {

    /**
     * The class given here must match the fragment's presenter type, because bind casts to it.
     */
    inner class PresenterBinder : PresenterField<MoreMainFragment>("presenter", null, MoreMainPresenter::class.java) {
        override fun bind(target: MoreMainFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MoreMainPresenter
        }

        override fun providePresenter(target: MoreMainFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in MoreMainFragment>> {
        return arrayListOf(PresenterBinder())
    }
}
