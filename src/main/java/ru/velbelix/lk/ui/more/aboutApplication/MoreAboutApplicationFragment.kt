/*
 * Shows the about-application screen: it binds the layout, wires the back button and fills in the
 * version text, and passes back actions to the presenter. Moxy gets the presenter from
 * providePresenter, which takes it from the fragment's scope, and sets it into the presenter field
 * before the view uses it.
 */
package ru.velbelix.lk.ui.more.aboutApplication

import android.os.Bundle
import android.view.View
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentMoreAboutApplicationBinding
import ru.velbelix.lk.presentation.more.aboutApplication.MoreAboutApplicationPresenter
import ru.velbelix.lk.presentation.more.aboutApplication.MoreAboutApplicationView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding

class MoreAboutApplicationFragment : BaseFragment(R.layout.fragment_more_about_application), MoreAboutApplicationView {

    companion object {

        fun getInstance() = MoreAboutApplicationFragment()
    }

    @InjectPresenter
    lateinit var presenter: MoreAboutApplicationPresenter

    @ProvidePresenter
    fun providePresenter(): MoreAboutApplicationPresenter {
        // Resolving through scope lets the container build the presenter with its dependencies
        // instead of calling a constructor here.
        return scope.getInstance(MoreAboutApplicationPresenter::class.java)
    }

    private val binding by viewBinding(FragmentMoreAboutApplicationBinding::bind)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            buttonBack.setOnClickListener { onBackPressed() }
            // The version shown is this fixed literal, passed as the format argument of
            // more_about_application_version, so it changes only when this line is edited.
            textApplicationVersion.text = getString(R.string.more_about_application_version, "3.15.10(320)")
        }

    }

    /**
     * The back button lands here, as does any caller of BaseFragment.onBackPressed, so the
     * presenter alone decides where back navigation goes.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }
}
