/*
 * Tells Moxy how to create and inject the one StartActivity presenter: a field named presenter is
 * built by the activity's providePresenter and assigned back.
 */
package ru.velbelix.lk.ui.compose.start

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `StartActivity$$PresentersBinder` : moxy.PresenterBinder<StartActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in StartActivity>> = mutableListOf(
        PresenterBinder()
    )

    inner class PresenterBinder : PresenterField<StartActivity>(
        "presenter",
        null,
        StartPresenter::class.java
    ) {
        override fun bind(
            target: StartActivity,
            presenter: MvpPresenter<*>?
        ) {
            // The cast throws if Moxy passes null or a presenter that is not a StartPresenter.
            target.presenter = presenter as StartPresenter
        }

        override fun providePresenter(target: StartActivity): MvpPresenter<*> =
            target.providePresenter()

    }
}
