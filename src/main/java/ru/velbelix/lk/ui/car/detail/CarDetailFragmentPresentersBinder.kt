/*
 * Connects CarDetailFragment's presenter field to Moxy: the binder creates the presenter through
 * the fragment's providePresenter and assigns it back to the field named "presenter".
 */
package ru.velbelix.lk.ui.car.detail

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.car.detail.CarDetailPresenter

class `CarDetailFragment$$PresentersBinder` : moxy.PresenterBinder<CarDetailFragment>() {

  inner class PresenterBinder : PresenterField<CarDetailFragment>(
      "presenter",
      null,
      CarDetailPresenter::class.java
  ) {
    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override fun bind(target: CarDetailFragment, presenter: MvpPresenter<*>)
        = target.let { it.presenter = presenter as CarDetailPresenter }

    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override fun providePresenter(delegateTarget: CarDetailFragment): MvpPresenter<*>
        = delegateTarget.providePresenter() as CarDetailPresenter
  }

  /**
   * The list holds a single entry, so Moxy manages exactly one presenter for this fragment.
   */
  override fun getPresenterFields()
      = listOf<PresenterField<in CarDetailFragment>>(
          PresenterBinder()
      )
}
