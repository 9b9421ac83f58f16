/*
 * Connects the fragment's presenter field to Moxy through one PresenterField named presenter. Its
 * providePresenter delegates to the fragment's providePresenter, and its bind assigns the
 * resulting instance to the lateinit field.
 */
package ru.velbelix.lk.ui.more.profile.edit

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.more.profile.edit.MoreProfileEditPresenter

class `MoreProfileEditFragment$$PresentersBinder`: moxy.PresenterBinder<MoreProfileEditFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<in MoreProfileEditFragment>> = arrayListOf(PresenterBinder())

	inner class PresenterBinder: PresenterField<MoreProfileEditFragment>("presenter",null,
		MoreProfileEditPresenter::class.java
	) {
		override fun bind(target: MoreProfileEditFragment, presenter: MvpPresenter<*>?) {
			target.presenter = presenter as MoreProfileEditPresenter
		}

		override fun providePresenter(delegateTarget: MoreProfileEditFragment): MvpPresenter<*> {
			return delegateTarget.providePresenter()
		}
	}
}
