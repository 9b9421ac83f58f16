/*
 * Flow container for sign-in whose getLaunchScreen names SignInScreen as the screen it starts
 * with.
 */
package ru.velbelix.lk.ui.sign

import ru.velbelix.lk.Screens
import ru.velbelix.lk.ui._global.BaseFlowFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SignFlowFragment : BaseFlowFragment() {

    override fun getLaunchScreen(): SupportAppScreen {
        return Screens.SignInScreen
    }

}
