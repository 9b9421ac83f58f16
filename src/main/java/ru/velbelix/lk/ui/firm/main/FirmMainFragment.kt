/*
 * Shows the firm main screen from its layout, and getInstance returns a plain instance with no
 * arguments.
 */
package ru.velbelix.lk.ui.firm.main

import android.os.Bundle
import android.view.View
import ru.velbelix.lk.R
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.util.AnalyticsUtil

class FirmMainFragment : BaseFragment(R.layout.fragment_firm_main) {

    companion object
    {
        fun getInstance(): FirmMainFragment
        {
            return FirmMainFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so a view rebuilt after the back stack logs the event
        // again.
        AnalyticsUtil.logEvent("firms_mob")
    }
}
