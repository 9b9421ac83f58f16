/*
 * Shows a static car rules page; the rules screen's pager creates it as its second tab.
 */
package ru.velbelix.lk.ui.more.rules

import ru.velbelix.lk.R
import ru.velbelix.lk.ui._global.BaseFragment

class MoreRulesCarFragment : BaseFragment(R.layout.fragment_more_rules_car) {

	companion object {
		fun getInstance(): MoreRulesCarFragment {
			return MoreRulesCarFragment()
		}
	}

}
