/*
 * Declares the flow fragment for the "more" section; its launch screen is Screens.MoreMainScreen,
 * and BaseFlowFragment decides how that screen is shown.
 */
package ru.velbelix.lk.ui.more

import ru.velbelix.lk.Screens
import ru.velbelix.lk.ui._global.BaseFlowFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class MoreFlowFragment : BaseFlowFragment() {

    override fun getLaunchScreen(): SupportAppScreen = Screens.MoreMainScreen
}
