/*
 * Supplies Moxy with SignInFragment's one presenter field: providePresenter delegates to the
 * fragment's own providePresenter, and bind casts the instance it is given and assigns it to the
 * fragment's presenter property.
 */
package ru.velbelix.lk.ui.sign.`in`

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.sign.`in`.SignInPresenter

class `SignInFragment$$PresentersBinder` : moxy.PresenterBinder<SignInFragment>() {

    inner class PresenterBinder : PresenterField<SignInFragment>("presenter", null, SignInPresenter::class.java) {
        override fun bind(target: SignInFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as SignInPresenter
        }

        override fun providePresenter(target: SignInFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in SignInFragment>> {
        // Capacity 1 matches the single field added.
        val presenterFields: ArrayList<PresenterField<in SignInFragment>> = ArrayList(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }
}
