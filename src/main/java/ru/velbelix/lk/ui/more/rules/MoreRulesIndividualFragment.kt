/*
 * Shows a static rules page for individuals; the rules screen's pager creates it as its first tab.
 */
package ru.velbelix.lk.ui.more.rules

import ru.velbelix.lk.R
import ru.velbelix.lk.ui._global.BaseFragment

class MoreRulesIndividualFragment : BaseFragment(R.layout.fragment_more_rules_individual) {

	companion object {
		fun getInstance(): MoreRulesIndividualFragment {
			return MoreRulesIndividualFragment()
		}
	}

}
