/*
 * Tells Moxy how to supply and store MorePersonalDataFragment's presenter. The single field
 * descriptor creates an instance by delegating to the fragment's providePresenter, and bind writes
 * the instance Moxy keeps into the fragment's "presenter" property.
 */
package ru.velbelix.lk.ui.more.personalData

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.velbelix.lk.presentation.more.personalData.MorePersonalDataPresenter

class `MorePersonalDataFragment$$PresentersBinder` : moxy.PresenterBinder<MorePersonalDataFragment>() {

  override fun getPresenterFields(): MutableList<PresenterField<in MorePersonalDataFragment>> {
    return mutableListOf(
      PresenterBinder()
    )
  }

  inner class PresenterBinder : PresenterField<MorePersonalDataFragment>("presenter", null, MorePersonalDataPresenter::class.java) {
    override fun bind(fragment: MorePersonalDataFragment, presenter: MvpPresenter<*>) {
      // The cast throws ClassCastException if Moxy passes anything other than
      // MorePersonalDataPresenter.
      fragment.presenter = presenter as MorePersonalDataPresenter
    }

    override fun providePresenter(delegateTarget: MorePersonalDataFragment): MvpPresenter<*> {
      return delegateTarget.providePresenter()
    }
  }
}
