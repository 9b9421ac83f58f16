/*
 * Flow fragment for the individual section: BaseFlowFragment takes the flow's first screen from
 * getLaunchScreen, which returns Screens.IndividualMainScreen.
 */
package ru.velbelix.lk.ui.individual

import ru.velbelix.lk.Screens
import ru.velbelix.lk.ui._global.BaseFlowFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class IndividualFlowFragment : BaseFlowFragment() {

    /**
     * This flow always starts on the person list.
     */
    override fun getLaunchScreen(): SupportAppScreen {
        return Screens.IndividualMainScreen
    }

}
