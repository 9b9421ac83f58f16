/*
 * Moxy presenter binder for CarMainFilterBSFragment. It declares one presenter field, named
 * presenter with a null tag, whose instance is created by the fragment's providePresenter and
 * assigned back to the fragment in bind.
 */
package ru.velbelix.lk.ui.car.main.filter

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.car.main.filter.CarMainFilterPresenter

@Suppress("unchecked_cast")
class `CarMainFilterBSFragment$$PresentersBinder` :
    moxy.PresenterBinder<CarMainFilterBSFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CarMainFilterBSFragment>> {
        return mutableListOf(
            PresenterBinder()
        )
    }

    inner class PresenterBinder :
        PresenterField<CarMainFilterBSFragment>(
            "presenter",
            null,
            CarMainFilterPresenter::class.java
        ) {
        override fun bind(
            fragment: CarMainFilterBSFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if Moxy supplies a presenter of another type.
            fragment.presenter =
                presenter as CarMainFilterPresenter
        }

        override fun providePresenter(fragment: CarMainFilterBSFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
