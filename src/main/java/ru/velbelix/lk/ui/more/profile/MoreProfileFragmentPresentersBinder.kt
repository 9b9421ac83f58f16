/*
 * Connects MoreProfileFragment's presenter field to Moxy by declaring one PresenterField for
 * MoreProfilePresenter. Its providePresenter hands creation to the fragment's own provider method,
 * and bind writes the resulting instance into the lateinit field.
 */
package ru.velbelix.lk.ui.more.profile

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.velbelix.lk.presentation.more.profile.MoreProfilePresenter

// Moxy finds the binder by this class name
class `MoreProfileFragment$$PresentersBinder` : PresenterBinder<MoreProfileFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in MoreProfileFragment>> {
        val list = ArrayList<PresenterField<in MoreProfileFragment>>(1)
        list.add(object : PresenterField<MoreProfileFragment>("presenter", null, MoreProfilePresenter::class.java) {
            override fun bind(target: MoreProfileFragment, presenter: MvpPresenter<*>) {
                // The cast holds only because this field's presenter is created by the fragment's
                // providePresenter as a MoreProfilePresenter.
                target.presenter = presenter as MoreProfilePresenter
            }

            override fun providePresenter(target: MoreProfileFragment): MvpPresenter<*> {
                return target.providePresenter()
            }
        })
        return list
    }
}
