/*
 * Shows the main "more" menu and turns each button tap into a call on MoreMainPresenter, which
 * decides what happens next. Moxy gets the presenter from providePresenter, which takes it from
 * the fragment's scope, and injects it into presenter. The listeners are set in onViewCreated
 * because the binding exists only once the view has been created.
 */
package ru.velbelix.lk.ui.more.main

import android.os.Bundle
import android.view.View
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentMoreMainBinding
import ru.velbelix.lk.presentation.more.main.MoreMainPresenter
import ru.velbelix.lk.presentation.more.main.MoreMainView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding

class MoreMainFragment : BaseFragment(R.layout.fragment_more_main), MoreMainView {

    companion object {

        fun getInstance() = MoreMainFragment()
    }

    @InjectPresenter
    lateinit var presenter: MoreMainPresenter

    @ProvidePresenter
    fun providePresenter(): MoreMainPresenter {
        return scope.getInstance(MoreMainPresenter::class.java)
    }

    private val binding by viewBinding(FragmentMoreMainBinding::bind)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each of the seven buttons maps to exactly one presenter handler. Adding a menu entry
        // needs a new button in fragment_more_main and a matching handler in MoreMainPresenter.
        with(binding) {
            buttonAboutApplication.setOnClickListener { presenter.onAboutApplicationClicked() }
            buttonProfile.setOnClickListener { presenter.onProfileClicked() }
            buttonPersonalData.setOnClickListener { presenter.onPersonalDataClicked() }
            buttonRules.setOnClickListener { presenter.onRulesClicked() }
            buttonOffer.setOnClickListener { presenter.onOfferClicked() }
            buttonSupport.setOnClickListener { presenter.onSupportClicked() }
            buttonSignOut.setOnClickListener { presenter.onSignOutClicked() }
        }

    }

}
