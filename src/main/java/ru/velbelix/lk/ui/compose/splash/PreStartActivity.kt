/*
 * Shows the splash layout with a version label, waits 500 ms, then opens StartActivity and
 * finishes itself so Back does not return to the splash.
 */
package ru.velbelix.lk.ui.compose.splash

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.start.StartActivity
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PreStartActivity : AppCompatActivity() {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<TextView>(R.id.textApplicationVersion).text = getLocalVersion()
        // Drops any earlier subscription before replacing it, so only one delayed navigation stays
        // pending.
        disposable?.dispose()
        // Navigation is moved to the main thread before starting the activity; an error is only
        // logged, and the splash stays open.
        disposable = Single.just(0).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ startActivity(Intent(this, StartActivity::class.java)); finish() }, { Timber.e(it) })
    }

    override fun onDestroy() {
        // Cancels a pending timer, so an activity destroyed within 500 ms never launches
        // StartActivity.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun getLocalVersion(): String {
        return "V 3.15.10"
    }
}
