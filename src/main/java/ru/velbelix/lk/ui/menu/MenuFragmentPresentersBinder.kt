/*
 * Gives Moxy the one presenter field of `MenuFragment`. Its field binder builds the presenter
 * through `MenuFragment.providePresenter()` and assigns it to the fragment's `presenter` property.
 */
package ru.velbelix.lk.ui.menu

import java.util.ArrayList
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import ru.velbelix.lk.presentation.menu.MenuPresenter

// Moxy looks this binder up by its class name
class `MenuFragment$$PresentersBinder` : moxy.PresenterBinder<MenuFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MenuFragment>> {
        val presenters: MutableList<PresenterField<in MenuFragment>> = ArrayList(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    /**
     * Describes the `presenter` field of `MenuFragment` with `MenuPresenter` as its presenter
     * class.
     */
    inner class PresenterBinder : PresenterField<MenuFragment>(
        "presenter",
        null,
        MenuPresenter::class.java
    ) {

        override fun bind(fragment: MenuFragment, presenter: MvpPresenter<*>) {
            // The cast holds because `providePresenter` below returns a `MenuPresenter`.
            fragment.presenter = presenter as MenuPresenter
        }

        override fun providePresenter(fragment: MenuFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
