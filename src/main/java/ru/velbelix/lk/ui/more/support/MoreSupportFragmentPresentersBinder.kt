/*
 * Binds MoreSupportFragment's presenter for Moxy: the one PresenterField asks the fragment's
 * providePresenter for an instance, and bind stores the result in the fragment's lateinit
 * presenter property.
 */
package ru.velbelix.lk.ui.more.support

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.more.support.MoreSupportPresenter

class `MoreSupportFragment$$PresentersBinder` : moxy.PresenterBinder<MoreSupportFragment>() {

    inner class PresenterBinder : PresenterField<MoreSupportFragment>("presenter", null, MoreSupportPresenter::class.java) {
        override fun bind(target: MoreSupportFragment, presenter: MvpPresenter<*>?) {
            // The cast throws ClassCastException if the instance passed in is not a
            // MoreSupportPresenter.
            target.presenter = presenter as MoreSupportPresenter
        }

        override fun providePresenter(target: MoreSupportFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in MoreSupportFragment>> {
        val fields = ArrayList<PresenterField<in MoreSupportFragment>>(1)
        fields.add(PresenterBinder())
        return fields
    }

}
