/*
 * Connects CarDetailInfoFragment's presenter field to Moxy. The binder reports one presenter
 * field, and Moxy uses that field to get the presenter from the fragment's providePresenter and
 * then assign it back through bind.
 */
package ru.velbelix.lk.ui.car.detail.info

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.car.detail.info.CarDetailInfoPresenter

// Moxy looks this binder up by its generated class name
class `CarDetailInfoFragment$$PresentersBinder` :
    moxy.PresenterBinder<CarDetailInfoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CarDetailInfoFragment>> {
        val presenters: MutableList<PresenterField<in CarDetailInfoFragment>> = ArrayList(1)
        presenters.add(
            PresenterBinder()
        )
        return presenters
    }

    inner class PresenterBinder : PresenterField<CarDetailInfoFragment>(
        "presenter", null,
        CarDetailInfoPresenter::class.java
    ) {

        override fun bind(target: CarDetailInfoFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy supplies any presenter type other than
            // CarDetailInfoPresenter.
            target.presenter = presenter as CarDetailInfoPresenter
        }

        override fun providePresenter(delegateTarget: CarDetailInfoFragment): MvpPresenter<*> =
            delegateTarget.providePresenter()

    }
}
