/*
 * Describes to Moxy how to fill CarSaveGroupBSFragment's single presenter field with a
 * CarSaveGroupPresenter. Moxy gets the instance through providePresenter, which defers to the
 * fragment, and bind then assigns it to the lateinit field.
 */
package ru.velbelix.lk.ui.car.save.group

import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.car.save.group.CarSaveGroupPresenter

class `CarSaveGroupBSFragment$$PresentersBinder` : moxy.PresenterBinder<CarSaveGroupBSFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CarSaveGroupBSFragment>> =
        ArrayList<PresenterField<in CarSaveGroupBSFragment>>(1).apply {
            add(PresenterBinder())
        }

    inner class PresenterBinder : PresenterField<CarSaveGroupBSFragment>(
        "presenter",
        null,
        CarSaveGroupPresenter::class.java
    ) {

        override fun bind(target: CarSaveGroupBSFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if Moxy passes any other presenter type.
            target.presenter = presenter as CarSaveGroupPresenter
        }

        override fun providePresenter(delegateTarget: CarSaveGroupBSFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
