/*
 * Flow fragment whose child stack begins with Screens.CarMainScreen as its root.
 */
package ru.velbelix.lk.ui.car

import ru.velbelix.lk.Screens
import ru.velbelix.lk.ui._global.BaseFlowFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class CarFlowFragment : BaseFlowFragment() {

    /**
     * This flow always starts on the car list.
     */
    override fun getLaunchScreen(): SupportAppScreen {
        return Screens.CarMainScreen
    }

}
