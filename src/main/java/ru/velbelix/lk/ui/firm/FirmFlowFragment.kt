/*
 * Hosts the firm section's navigation flow and opens the firm main screen as its first screen.
 */
package ru.velbelix.lk.ui.firm

import ru.velbelix.lk.Screens
import ru.velbelix.lk.ui._global.BaseFlowFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class FirmFlowFragment : BaseFlowFragment() {
    override fun getLaunchScreen(): SupportAppScreen {
        return Screens.FirmMainScreen
    }
}
