/*
 * Connects the fragment's presenter field to the Moxy presenter library. It reports one field,
 * "presenter", of type CarDetailReportPresenter, gets its instance through the fragment's
 * providePresenter, and assigns the presenter back to that field.
 */
package ru.velbelix.lk.ui.car.detail.report

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import ru.velbelix.lk.presentation.car.detail.report.CarDetailReportPresenter

class `CarDetailReportFragment$$PresentersBinder` : moxy.PresenterBinder<CarDetailReportFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CarDetailReportFragment>> {
      val presenterBinders = mutableListOf<PresenterField<in CarDetailReportFragment>>()
      presenterBinders.add(PresenterBinder())
      return presenterBinders
    }

    inner class PresenterBinder : PresenterField<CarDetailReportFragment>("presenter",null, CarDetailReportPresenter::class.java)  {
        override fun bind(target: CarDetailReportFragment, presenter: MvpPresenter<*>) {
          // The cast holds because the field was declared with CarDetailReportPresenter as its
          // type.
          target.presenter = presenter as CarDetailReportPresenter
        }

        override fun providePresenter(target: CarDetailReportFragment) = target.providePresenter()
    }
}
