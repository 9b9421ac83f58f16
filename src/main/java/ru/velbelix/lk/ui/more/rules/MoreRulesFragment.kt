/*
 * Shows a two-tab rules screen in which a pager holds the individual and vehicle rules pages and
 * the tab row follows it. The presenter comes from the scope; it receives back presses, and
 * showInitialTab lets it choose the opening tab.
 */
package ru.velbelix.lk.ui.more.rules

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentMoreRulesBinding
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.presentation.more.rules.MoreRulesPresenter
import ru.velbelix.lk.presentation.more.rules.MoreRulesView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class MoreRulesFragment : BaseFragment(R.layout.fragment_more_rules), MoreRulesView {

	@InjectPresenter
	lateinit var presenter: MoreRulesPresenter

	@ProvidePresenter
	fun providePresenter(): MoreRulesPresenter = scope.getInstance(MoreRulesPresenter::class.java)

	private val binding by viewBinding(FragmentMoreRulesBinding::bind)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initPager()
		binding.buttonBack.setOnClickListener { onBackPressed() }
	}

	/**
	 * Tab indices follow the pager positions: PERSON and any unlisted type select 0, and VEHICLE
	 * selects 1. The safe call skips selection when no tab exists at that index.
	 */
	override fun showInitialTab(featureType: FeatureType) {
		when (featureType) {
			FeatureType.PERSON -> binding.tabLayout.getTabAt(0)?.select()
			FeatureType.VEHICLE -> binding.tabLayout.getTabAt(1)?.select()
			else -> binding.tabLayout.getTabAt(0)?.select()
		}
	}

	override fun onBackPressed() {
		presenter.onBackPressed()
	}

	private fun initPager() {
		// Pages live in the child fragment manager, so they follow this fragment's lifecycle, and
		// only the visible page is resumed.
		binding.viewPager.adapter =
			object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

				override fun getItem(position: Int): Fragment =
					if (position == 0) MoreRulesIndividualFragment.getInstance()
					else if (position == 1) MoreRulesCarFragment.getInstance()
					else Fragment()

				override fun getPageTitle(position: Int) =
					if (position == 0) "ФЛ"
					else if (position == 1) "ТС"
					else ""

				override fun getCount() = 2
			}
		// Builds the tabs from the adapter's count and page titles, so tabs exist only after this
		// call.
		binding.tabLayout.setupWithViewPager(binding.viewPager)
	}

	companion object {
		fun getInstance(): MoreRulesFragment {
			return MoreRulesFragment()
		}
	}

}
