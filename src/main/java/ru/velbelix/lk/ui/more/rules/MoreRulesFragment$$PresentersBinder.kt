/*
 * Moxy binder for MoreRulesFragment with one presenter field. providePresenter delegates to the
 * fragment, and bind stores the resulting MoreRulesPresenter in the fragment.
 */
package ru.velbelix.lk.ui.more.rules

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.velbelix.lk.presentation.more.rules.MoreRulesPresenter

class `MoreRulesFragment$$PresentersBinder` : moxy.PresenterBinder<MoreRulesFragment>() {

  /**
   * Returns a new list on each call, holding the single field binder.
   */
  override fun getPresenterFields(): MutableList<PresenterField<in MoreRulesFragment>> {
    return mutableListOf(
      PresenterBinder()
    )
  }

  /**
   * The "presenter" name and class must match the field in MoreRulesFragment; the cast in bind
   * relies on that class.
   */
  inner class PresenterBinder : PresenterField<MoreRulesFragment>("presenter", null, MoreRulesPresenter::class.java) {
    override fun bind(fragment: MoreRulesFragment, presenter: MvpPresenter<*>) {
      fragment.presenter = presenter as MoreRulesPresenter
    }

    override fun providePresenter(delegateTarget: MoreRulesFragment): MvpPresenter<*> {
      return delegateTarget.providePresenter()
    }
  }
}
