/*
 * Gives each screen a Toothpick scope under a name that survives recreation. onCreate either
 * reopens the open scope of that name or opens a new one under the parent's and runs
 * installModules once. onSaveInstanceState stores the name, and onDestroy closes the scope only
 * when the screen leaves for good.
 */
package ru.velbelix.lk.ui._global

import android.os.Bundle

import androidx.annotation.LayoutRes

import moxy.MvpAppCompatFragment

import ru.velbelix.lk.di.DI

import toothpick.Scope
import toothpick.Toothpick

/**
 * Base of the fragment screens. Each fragment has its own Toothpick scope, a child of the scope of
 * the BaseFragment it is nested in, else of the app scope; it is ready before the presenters are
 * made and is closed when the fragment is removed for good.
 */
open class BaseFragment(@LayoutRes layout: Int = 0) : MvpAppCompatFragment(layout) {

    /**
     * Internal so that a nested BaseFragment can read it as its parent scope name.
     */
    internal lateinit var scopeName: String
        private set

    protected lateinit var scope: Scope
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // The name is kept across recreation, so a recreated fragment gets its scope back.
        scopeName = savedInstanceState?.getString(STATE_SCOPE_NAME) ?: "${javaClass.name}@${hashCode()}"
        // A scope still open from before recreation is reused as it is, so its modules are never
        // installed twice.
        if (Toothpick.isScopeOpen(scopeName)) {
            scope = Toothpick.openScope(scopeName)
        } else {
            val parentScopeName = (parentFragment as? BaseFragment)?.scopeName ?: DI.APP_SCOPE
            scope = Toothpick.openScopes(parentScopeName, scopeName)
            installModules(scope)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Adds this screen's bindings to its scope; called once, when the scope is opened.
     */
    open fun installModules(scope: Scope) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_SCOPE_NAME, scopeName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a configuration change neither condition holds, so the scope stays open for the
        // recreated fragment to find by its saved name.
        if (isRemoving || activity?.isFinishing == true) {
            Toothpick.closeScope(scopeName)
        }
    }

    /**
     * Back pressed while this screen is on top; screens that react override it.
     */
    open fun onBackPressed() {}

    private companion object {
        const val STATE_SCOPE_NAME = "state_scope_name"
    }
}
