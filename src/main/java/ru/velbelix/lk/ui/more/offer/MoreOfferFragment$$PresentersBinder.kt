/*
 * Gives Moxy one descriptor for MoreOfferFragment's "presenter" property. Moxy builds the
 * presenter through providePresenter, which asks the fragment's own factory method, and then hands
 * the chosen instance to bind, which stores it in that property.
 */
package ru.velbelix.lk.ui.more.offer

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.velbelix.lk.presentation.more.offer.MoreOfferPresenter

class `MoreOfferFragment$$PresentersBinder` : moxy.PresenterBinder<MoreOfferFragment>() {

  override fun getPresenterFields(): MutableList<PresenterField<in MoreOfferFragment>> {
    return mutableListOf(
      PresenterBinder()
    )
  }

  inner class PresenterBinder : PresenterField<MoreOfferFragment>("presenter", null, MoreOfferPresenter::class.java) {
    override fun bind(fragment: MoreOfferFragment, presenter: MvpPresenter<*>) {
      // A presenter of any other type would fail here with ClassCastException.
      fragment.presenter = presenter as MoreOfferPresenter
    }

    override fun providePresenter(delegateTarget: MoreOfferFragment): MvpPresenter<*> {
      return delegateTarget.providePresenter()
    }
  }
}
