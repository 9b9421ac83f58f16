/*
 * Hosts one fragment container whose root screen is picked from the "type" extra, with navigation
 * going through the injected router. The navigator is attached from onResumeFragments to onPause,
 * so commands sent while paused wait in the holder until the next resume.
 */
package ru.velbelix.lk.ui.compose.main.more

import android.os.Bundle
import javax.inject.Inject
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.velbelix.lk.R
import ru.velbelix.lk.Screens
import ru.velbelix.lk.ui.BaseActivity
import toothpick.Toothpick

/**
 * Info page of the More tab, chosen by the "type" extra. The pages are the More section's fragment
 * screens, shown here through the app router; leaving the first page closes the activity.
 */
class InfoActivity : BaseActivity() {

    enum class Type { ABOUT, POLICY, OFFER, SUPPORT }

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var router: Router

    private val navigator by lazy { SupportAppNavigator(this, R.id.container) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before any
        // base-class setup.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_container)
        // This runs only on first creation, because after recreation the restored fragments
        // already show the page.
        if (savedInstanceState == null) {
            router.newRootScreen(
                when (intent.getSerializableExtra("type") as? Type) {
                    Type.POLICY -> Screens.MorePersonalDataScreen
                    Type.OFFER -> Screens.MoreOfferScreen
                    Type.SUPPORT -> Screens.MoreSupportScreen
                    else -> Screens.MoreAboutApplicationScreen
                }
            )
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * Back goes the way of the pages' own back buttons: through the router, which closes the
     * activity from the first page.
     */
    override fun onBackPressed() {
        router.exit()
    }
}
