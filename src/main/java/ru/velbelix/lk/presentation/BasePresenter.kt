/*
 * Keeps the access token fresh while a view is alive. onViewCreated subscribes to the app-wide
 * session expiration subject and, for each emitted delay in seconds, schedules a token refresh on
 * the io scheduler after that delay. checkSession refreshes at once when the stored expiration is
 * less than 30 seconds away. Both paths share tokenDisposable, so a new refresh cancels a pending
 * one. onViewDestroyed must be called to drop both subscriptions.
 */
package ru.velbelix.lk.presentation

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.velbelix.lk.App
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.interactor.SessionInteractor
import ru.velbelix.lk.model.interactor.SignInteractor
import ru.velbelix.lk.presentation._global.ErrorHandler

import timber.log.Timber

class BasePresenter @Inject constructor(
    private val prefs: Prefs,
    private val sessionInteractor: SessionInteractor,
    val signInteractor: SignInteractor,
    private val errorHandler: ErrorHandler
) {

    private var sessionDisposable: Disposable? = null
    private var tokenDisposable: Disposable? = null

    fun onViewCreated() {
        // Disposing first stops repeated onViewCreated calls from stacking subscriptions.
        sessionDisposable?.dispose()
        sessionDisposable = (App.appContext as App).sessionExpirationSubject
            .subscribe({ expiredInTime ->
                if (expiredInTime == null || expiredInTime != 0L) {
                    tokenDisposable?.dispose()
                    tokenDisposable = Observable.just(expiredInTime)
                        .delay(expiredInTime!!, TimeUnit.SECONDS)
                        .flatMap { signInteractor.refreshToken().toObservable() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Timber.d("access token updated")
                        }, {
                            Timber.e(it)
                        })
                }
            },
            {
                Timber.e(it)
            })
    }

    fun onViewDestroyed() {
        sessionDisposable?.dispose()
        tokenDisposable?.dispose()
    }

    fun checkSession() {
        Timber.d("BasePresenter checkSession")
        if (sessionInteractor.isSignedIn()) {
            // accessExpiration is compared as epoch milliseconds. For example, if it is 20 s away,
            // now plus 30000 already passes it, so a refresh starts.
            if (System.currentTimeMillis() + 30000 >= prefs.accessExpiration) {
                tokenDisposable?.dispose()

                tokenDisposable = signInteractor.refreshToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { },
                        { Timber.e(it) }
                    )
            }
        }
    }
}
