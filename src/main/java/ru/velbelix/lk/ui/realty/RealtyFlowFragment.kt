/*
 * Flow container for the realty section; getLaunchScreen names RealtyMainScreen as the screen the
 * flow starts with.
 */
package ru.velbelix.lk.ui.realty

import ru.velbelix.lk.Screens
import ru.velbelix.lk.ui._global.BaseFlowFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class RealtyFlowFragment : BaseFlowFragment() {

    override fun getLaunchScreen(): SupportAppScreen {
        return Screens.RealtyMainScreen
    }

}
