/*
 * Realty main screen with no presenter; it inflates its layout and logs an analytics event.
 */
package ru.velbelix.lk.ui.realty.main

import android.os.Bundle
import android.view.View
import ru.velbelix.lk.R
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.util.AnalyticsUtil

class RealtyMainFragment : BaseFragment(R.layout.fragment_realty_main) {

    companion object {

        fun getInstance(): RealtyMainFragment {
            return RealtyMainFragment()
        }

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every onViewCreated, so each time the view is rebuilt the event is logged again.
        AnalyticsUtil.logEvent("Property_mob")
    }

}
