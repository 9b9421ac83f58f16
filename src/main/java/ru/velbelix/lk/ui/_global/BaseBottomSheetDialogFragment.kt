/*
 * Keeps a Toothpick scope and a Moxy delegate in step with the sheet's lifecycle. onCreate
 * restores or opens the scope before Moxy creates presenters, and the delegate attaches on resume
 * and detaches on save, stop and view destruction. onDestroy releases presenters and closes the
 * scope only when the sheet will not return.
 */
package ru.velbelix.lk.ui._global

import android.os.Bundle

import androidx.annotation.LayoutRes

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import moxy.MvpDelegate
import moxy.MvpDelegateHolder

import ru.velbelix.lk.di.DI

import toothpick.Scope
import toothpick.Toothpick

/**
 * Base of the bottom sheets: a Moxy view with its own Toothpick scope, a child of the scope of the
 * BaseFragment it is shown from, else of the app scope.
 */
open class BaseBottomSheetDialogFragment(
    @LayoutRes layout: Int = 0
) : BottomSheetDialogFragment(layout), MvpDelegateHolder {

    /**
     * Unique per instance, built from the class name and identity hash, and reused from saved
     * state after recreation.
     */
    private lateinit var scopeName: String

    protected lateinit var scope: Scope
        private set

    /**
     * True from onSaveInstanceState until the next resume; it tells a removal that is part of
     * recreation apart from a final dismissal.
     */
    private var isStateSaved = false

    private val delegate: MvpDelegate<out BaseBottomSheetDialogFragment> by lazy { MvpDelegate(this) }

    override fun getMvpDelegate(): MvpDelegate<*> = delegate

    override fun onCreate(savedInstanceState: Bundle?) {
        // The name is kept across recreation, so a recreated sheet gets its scope back.
        scopeName = savedInstanceState?.getString(STATE_SCOPE_NAME) ?: "${javaClass.name}@${hashCode()}"
        // A scope that is still open means the process survived. After process death the name
        // comes back but the scope is gone, so it is rebuilt with a parent and fresh modules.
        if (Toothpick.isScopeOpen(scopeName)) {
            scope = Toothpick.openScope(scopeName)
        } else {
            val parentScopeName = (parentFragment as? BaseFragment)?.scopeName ?: DI.APP_SCOPE
            // openScopes links child to parent, so bindings this sheet lacks resolve from the
            // parent fragment's scope or the app scope.
            scope = Toothpick.openScopes(parentScopeName, scopeName)
            installModules(scope)
        }
        // The scope is ready before super.onCreate and the delegate's onCreate, so presenters
        // created there can draw on it.
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    /**
     * Adds this sheet's bindings to its scope; called once, when the scope is opened.
     */
    open fun installModules(scope: Scope) {}

    override fun onResume() {
        super.onResume()
        // Reset on resume so that a later removal without a save counts as final.
        isStateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_SCOPE_NAME, scopeName)
        isStateSaved = true
        mvpDelegate.onSaveInstanceState(outState)
        // Detaching after saving stops commands from reaching a view whose state is already
        // stored; Moxy's view state keeps them for the next attach.
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenters and the scope go only when the sheet is gone for good, not on recreation.
        val isGone = activity?.isFinishing == true || (!isStateSaved && isRemoving)
        isStateSaved = false
        if (isGone) {
            mvpDelegate.onDestroy()
            Toothpick.closeScope(scopeName)
        }
    }

    private companion object {
        const val STATE_SCOPE_NAME = "state_scope_name"
    }
}
