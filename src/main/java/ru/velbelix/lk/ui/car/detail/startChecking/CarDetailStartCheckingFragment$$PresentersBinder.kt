/*
 * Hands Moxy a single PresenterField named "presenter" with no tag; Moxy obtains the presenter
 * through the fragment's providePresenter and then writes it back into the fragment's lateinit
 * field through bind.
 */
package ru.velbelix.lk.ui.car.detail.startChecking

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.car.detail.startChecking.CarDetailStartCheckingPresenter

class `CarDetailStartCheckingFragment$$PresentersBinder` : moxy.PresenterBinder<CarDetailStartCheckingFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CarDetailStartCheckingFragment>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder :
        PresenterField<CarDetailStartCheckingFragment>(
        "presenter", null, CarDetailStartCheckingPresenter::class.java) {
        override fun bind(target: CarDetailStartCheckingFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of any other type.
            target.presenter = presenter as CarDetailStartCheckingPresenter
        }

        override fun providePresenter(delegateTag: CarDetailStartCheckingFragment): MvpPresenter<*> =
            delegateTag.providePresenter()
    }
}
