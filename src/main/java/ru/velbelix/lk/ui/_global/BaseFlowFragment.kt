/*
 * Hosts a nested navigation stack inside one fragment. BaseFragment's onCreate opens the scope and
 * calls installModules, which adds the flow's navigation bindings. The lazy properties then read
 * FlowRouter and NavigatorHolder from that scope. On first creation onViewCreated sets the launch
 * screen as root, and the navigator is attached only between onResume and onPause. Back presses
 * and activity results are passed down to the child screens.
 */
package ru.velbelix.lk.ui._global

import android.content.Intent
import android.os.Bundle
import android.view.View

import ru.velbelix.lk.R
import ru.velbelix.lk.di.module.FlowNavigationModule
import ru.velbelix.lk.model.system.flow.FlowRouter

import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen

import toothpick.Scope

/**
 * A flow: a screen with its own navigation, shown in its container by a child navigator. Its
 * scope holds the flow's FlowRouter and NavigatorHolder; leaving the first screen of the flow
 * finishes the whole flow through the app router.
 */
abstract class BaseFlowFragment : BaseFragment(R.layout.layout_container) {

    /**
     * Lazy, so the scope is read only after BaseFragment.onCreate has set it.
     */
    private val navigatorHolder: NavigatorHolder by lazy { scope.getInstance(NavigatorHolder::class.java) }

    private val flowRouter: FlowRouter by lazy { scope.getInstance(FlowRouter::class.java) }

    private val navigator by lazy {
        // Screens are placed in this fragment's own container through childFragmentManager, not in
        // the activity's.
        object : SupportAppNavigator(requireActivity(), childFragmentManager, R.id.container) {
            override fun activityBack() {
                // Takes the place of the navigator's default, which closes the activity.
                flowRouter.finishFlow()
            }
        }
    }

    private val currentFragment: BaseFragment?
        get() = childFragmentManager.findFragmentById(R.id.container) as? BaseFragment

    abstract fun getLaunchScreen(): SupportAppScreen

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        // The Router is read before this module is installed, so it comes from the parent scopes
        // and is handed to the flow module.
        scope.installModules(FlowNavigationModule(scope.getInstance(Router::class.java)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated flow keeps its restored screens.
        if (childFragmentManager.fragments.isEmpty()) {
            flowRouter.newRootScreen(getLaunchScreen())
        }
    }

    override fun onResume() {
        super.onResume()
        // Commands sent while no navigator is set are held by Cicerone and applied once a
        // navigator is set here.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed() {
        // A BaseFragment child on top always takes the press, even if it keeps the empty default;
        // flowRouter.exit() runs only when the container holds no BaseFragment.
        currentFragment?.onBackPressed() ?: flowRouter.exit()
    }

    /**
     * The flow's screens start others with the screen holding the flow as target, so its results
     * go on to them.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every child gets the result, whichever one started the request.
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
