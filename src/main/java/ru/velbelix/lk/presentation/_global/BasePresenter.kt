/*
 * Presenter base that collects subscriptions in one CompositeDisposable and disposes them all in
 * onDestroy.
 */
package ru.velbelix.lk.presentation._global

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Base of the MVP presenters: subscriptions connected here are disposed with the presenter.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * The extension and the plain form add to the same container.
     */
    protected fun Disposable.connect() {
        compositeDisposable.add(this)
    }

    @JvmName("connectDisposable")
    protected fun connect(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        // After dispose, the CompositeDisposable disposes any Disposable added later at once.
        compositeDisposable.dispose()
    }
}
