/*
 * Ties each signed-in screen to the shared BasePresenter and the app's session timer. Creation
 * starts the presenter and sends the token's remaining lifetime, each resume rechecks the session
 * and shows notifier messages as toasts until pause, and destruction releases the presenter.
 */
package ru.velbelix.lk.ui

import android.os.Bundle
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import moxy.MvpAppCompatActivity
import okhttp3.OkHttpClient
import ru.velbelix.lk.App
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.system.message.SystemMessageNotifier
import ru.velbelix.lk.presentation.BasePresenter

/**
 * Base of the signed-in screens. Subclasses inject themselves into the app scope before
 * super.onCreate, so the fields below are set by then. While the screen lives, [basePresenter]
 * keeps the access token fresh; messages for the user are shown while it is in front.
 */
open class BaseActivity : MvpAppCompatActivity() {

    @Inject
    lateinit var prefs: Prefs

    @Inject
    lateinit var basePresenter: BasePresenter

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    /**
     * Set in onResume and disposed in onPause, so each resumed period has its own subscription.
     */
    private var messageDisposable: Disposable? = null

    /**
     * Worked lifetime: an expiration 60 500 ms ahead gives 60 seconds by integer division. A token
     * already expired gives zero or less, which coerceAtLeast raises to 1, so the value sent is
     * always at least one second.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basePresenter.onViewCreated()
        // The token's remaining lifetime, in seconds, schedules its refresh (AuthHolder sends the
        // next one after each refresh).
        val lifetime = (prefs.accessExpiration - System.currentTimeMillis()) / 1000
        (App.appContext as App).sessionExpirationSubject.onNext(lifetime.coerceAtLeast(1))
    }

    override fun onResume() {
        super.onResume()
        // checkSession runs on every resume, not just the first, so coming back from the
        // background rechecks the session.
        basePresenter.checkSession()
        // Messages are observed on the main thread, where Toast must be shown. Anything emitted
        // while paused does not reach this subscription.
        messageDisposable = systemMessageNotifier.notifier
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { Toast.makeText(this, it.text, Toast.LENGTH_LONG).show() }
    }

    override fun onPause() {
        messageDisposable?.dispose()
        super.onPause()
    }

    override fun onDestroy() {
        // onViewDestroyed runs before super.onDestroy, mirroring onViewCreated, which runs after
        // super.onCreate.
        basePresenter.onViewDestroyed()
        super.onDestroy()
    }

    /**
     * Client for the report pages and the live-update socket. Certificate pins apply only to
     * stage builds (App.isStageOrPreprod()), which have none here, so it is a plain client.
     */
    fun getPinnedOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()
}
