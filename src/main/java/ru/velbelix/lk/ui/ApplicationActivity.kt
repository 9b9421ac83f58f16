/*
 * Connects Cicerone navigation to one container view. The AppLauncher, chosen by the intent
 * extras, sends router commands, and the navigator registered while the activity is resumed turns
 * them into fragment transactions inside R.id.container. Both AppLauncher and NavigatorHolder come
 * from the app-wide Toothpick scope.
 */
package ru.velbelix.lk.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import okhttp3.OkHttpClient

import ru.velbelix.lk.R
import ru.velbelix.lk.di.DI
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.presentation.AppLauncher
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui.camera.CameraFragment
import ru.velbelix.lk.ui.individual.country.IndividualCountryFragment
import ru.velbelix.lk.ui.individual.region.IndividualRegionFragment

import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator

import toothpick.Toothpick

/**
 * Host of the fragment screens. Its first screen comes from the extras: `report` with
 * `reportType` opens that full report; `fragment`, a fragment class name, opens that screen
 * (country or region picker, camera, a More screen) with its result returned to the caller;
 * without extras the app starts on the menu or the sign-in flow. Back goes to the screen on top.
 */
class ApplicationActivity : AppCompatActivity() {

    /**
     * The app scope is opened lazily on first use, so by then it must already bind NavigatorHolder
     * and AppLauncher.
     */
    private val scope by lazy { Toothpick.openScope(DI.APP_SCOPE) }

    private val navigatorHolder: NavigatorHolder by lazy { scope.getInstance(NavigatorHolder::class.java) }

    private val appLauncher: AppLauncher by lazy { scope.getInstance(AppLauncher::class.java) }

    /**
     * The navigator places fragments in R.id.container, the view created by setContentView in
     * onCreate. It is first used in onResumeFragments, which runs after that.
     */
    private val navigator by lazy { SupportAppNavigator(this, R.id.container) }

    /**
     * This is null when the container is empty or holds a fragment that is not a BaseFragment.
     */
    private val currentFragment: BaseFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? BaseFragment

    /**
     * Client for the report pages. Certificate pins apply only to stage builds
     * (App.isStageOrPreprod()), which have none here, so it is a plain client.
     */
    val pinnedOkHttpClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_container)
        // A recreated activity keeps its restored screens.
        if (savedInstanceState == null) {
            launch()
        }
    }

    private fun launch() {
        // The when branches are tried in order, so a report with its type wins over any fragment
        // extra. A report whose type is missing or not an EntityType falls through. Example:
        // report "abc" with no reportType and no fragment ends in coldStart.
        val report = intent.getStringExtra(EXTRA_REPORT)
        val reportType = intent.getSerializableExtra(EXTRA_REPORT_TYPE) as? EntityType
        val fragment = intent.getStringExtra(EXTRA_FRAGMENT)
        when {
            report != null && reportType != null -> appLauncher.onReportSelected(report, reportType, false)
            fragment == IndividualCountryFragment::class.java.name -> appLauncher.onSelectCountry()
            fragment == IndividualRegionFragment::class.java.name -> appLauncher.onSelectRegion()
            fragment == CameraFragment::class.java.name -> appLauncher.onTakePhoto()
            // Any other fragment class name is passed on as is; only the three pickers above get
            // dedicated launcher calls.
            fragment != null -> appLauncher.onFragmentSelected(fragment)
            else -> appLauncher.coldStart()
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The navigator is set on every resume, so router commands issued while paused are applied
        // once the activity is back in front.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        // The navigator is removed before super.onPause, so no fragment transaction is run from
        // router commands after the activity has paused.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When currentFragment is null the safe call yields null, and the activity's default back
        // handling runs.
        currentFragment?.onBackPressed() ?: super.onBackPressed()
    }

    private companion object {
        const val EXTRA_REPORT = "report"
        const val EXTRA_REPORT_TYPE = "reportType"
        const val EXTRA_FRAGMENT = "fragment"
    }
}
