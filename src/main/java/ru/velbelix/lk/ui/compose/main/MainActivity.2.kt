package ru.velbelix.lk.ui.compose.main

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectEvent
import io.github.centrifugal.centrifuge.DisconnectEvent
import io.github.centrifugal.centrifuge.ErrorEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.PublishEvent
import io.github.centrifugal.centrifuge.Subscription
import io.github.centrifugal.centrifuge.SubscriptionEventListener
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import ru.velbelix.lk.App
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.check.CheckFormActivity
import ru.velbelix.lk.ui.compose.start.StartActivity
import ru.velbelix.lk.util.getTokenExpirationTime
import ru.velbelix.lk.util.gone
import timber.log.Timber

@ExperimentalMaterialApi
class MainActivity : BaseActivity() {

    lateinit var viewModel: MainViewModel
    lateinit var bottomSheetState: ModalBottomSheetState
    internal lateinit var disposable: Disposable

    private var disposableShare: Disposable? = null
    private var lastBackPressed = 0L
    private var progress: View? = null

    private lateinit var navigationIndex: MutableState<Int>
    private lateinit var articles: MutableState<ArrayList<Article>?>
    private lateinit var isReportListRefreshing: MutableState<Boolean>
    private lateinit var query: MutableState<String?>
    private lateinit var isFiltered: MutableState<Boolean>
    private lateinit var isDraftsListRefreshing: MutableState<Boolean>
    private lateinit var snackbar: MutableState<Boolean>

    lateinit var profileResultLauncher: ActivityResultLauncher<Intent>

    private var centrifugeClient: Client? = null
    private var centrifugeSubscription: Subscription? = null
    private var centrifugeConnectionHandler: CentrifugeConnectionHandler? = null

    private var centrifugeDisposable: Disposable? = null
    private var cardSubjectDisposable: Disposable? = null
    private var reportRefreshDisposable: Disposable? = null

    @OptIn(ExperimentalMaterialApi::class)
    override fun onBackPressed() {
        // Back handling goes in order: close the sheet, then cancel a running share, then go back
        // to the first tab, and only then leave the activity.
        if (!hideBottomSheet()) {
            val isProgressVisible = progress != null && progress!!.visibility == View.VISIBLE
            if (isProgressVisible) {
                disposableShare?.dispose()
                progress?.let {
                    gone(it)
                }
            } else {
                when {
                    navigationIndex.value != 0 -> {
                        // Leaving another tab clears the loaded articles, so the first tab starts
                        // empty.
                        articles.value = null
                        navigationIndex.value = 0
                    }
                    // A second press within 3000 ms of the first leaves the activity. Otherwise
                    // the press is recorded and a hint is shown.
                    System.currentTimeMillis() - lastBackPressed <= 3000 -> {
                        super.onBackPressed()
                    }
                    else -> {
                        lastBackPressed = System.currentTimeMillis()
                        Toast.makeText(
                            this,
                            "Нажмите повторно для выхода",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    internal fun hideBottomSheet(): Boolean {
        return try {
            if (bottomSheetState.isVisible) {
                coroutineScope.launch {
                    bottomSheetState.hide()
                }
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /* Centrifuge */

    private fun getCentrifugeCredentials() {
        Timber.d("getCentrifugeCredentials")
        centrifugeDisposable?.dispose()
        centrifugeDisposable = viewModel.getCentrifugeSettings().subscribe({
                // Without a token no client is started and no retry is scheduled.
                if (it.token != null) {
                    startCentrifuge(it)
                }
            },
            {
                Timber.e(it)
                hasCentrifugeError = true
                scheduleCentrifugeCredentialsUpdate()
            })
    }

    /**
     * After a failed credentials fetch, the fetch is retried one minute later, and again after
     * each further failure.
     */
    private fun scheduleCentrifugeCredentialsUpdate() {
        Timber.d("scheduleCentrifugeCredentialsUpdate")
        centrifugeDisposable?.dispose()
        centrifugeDisposable =
            Single.just("").delay(1, TimeUnit.MINUTES)
                .subscribe({ getCentrifugeCredentials() }, { Timber.e(it) })
    }

    private fun startCentrifuge(settings: CentrifugeConnectionSettings) {
        try {
            // The old client is dropped before a new one is made. A failure to disconnect is only
            // logged so that reconnecting still goes ahead.
            centrifugeClient?.disconnect()
        } catch (e: Exception) {
            Timber.e(e)
        }
        // A missing token becomes an empty string; whatever expiration time the helper returns for
        // it sets the refresh delay below.
        val expirationTime = getTokenExpirationTime(viewModel.gson, settings.token.orEmpty())
        // Time left before the token expires, for example 60000 ms from now gives a one-minute
        // delay. A past expiry gives a negative delay, which fires the refresh at once.
        val timeLeft = expirationTime - System.currentTimeMillis()
        // Only one pending credentials job is kept: a new fetch, a retry or an expiry timer always
        // replaces the one before.
        centrifugeDisposable?.dispose()
        // Fetch fresh credentials once the current token expires
        centrifugeDisposable =
            Single.just(0).delay(timeLeft, TimeUnit.MILLISECONDS)
                .subscribe({ getCentrifugeCredentials() }, { Timber.e(it) })
        val listener = object : EventListener() {
            override fun onConnect(client: Client?, event: ConnectEvent?) {
                super.onConnect(client, event)
                centrifugeConnectionHandler?.onConnect(client, event)
            }

            override fun onDisconnect(client: Client?, event: DisconnectEvent?) {
                super.onDisconnect(client, event)
                centrifugeConnectionHandler?.onDisconnect(client, event)
            }

            override fun onError(client: Client?, event: ErrorEvent?) {
                super.onError(client, event)
                hasCentrifugeError = true
            }
        }
        val subListener = object : SubscriptionEventListener() {
            override fun onPublish(sub: Subscription?, event: PublishEvent?) {
                super.onPublish(sub, event)
                centrifugeConnectionHandler?.onPublish(sub, event)
            }
        }
        val options = Options()
        // Only stage and preprod builds give the client a pinned HTTP client; other builds use the
        // default options.
        if (App.isStageOrPreprod()) {
            options.setOkHttpClient(getPinnedOkHttpClient())
        }
        centrifugeClient?.disconnect()
        centrifugeClient = Client(settings.url, options, listener).apply {
            setToken(settings.token)
        }
        try {
            // The old subscription is released before a subscription is created on the new client.
            // Errors here are logged and leave the client as it is.
            centrifugeSubscription?.unsubscribe()
            centrifugeClient?.connect()
            centrifugeSubscription = centrifugeClient?.newSubscription(settings.channel, subListener)
            centrifugeSubscription?.subscribe()
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Errors seen since the last connect (a failed credentials fetch or a client error) make
        // the report list reload, since publications may have been missed meanwhile. The flag is
        // then cleared.
        if (hasCentrifugeError) {
            isReportListRefreshing.value = true
            hasCentrifugeError = false
        }
    }

    private var hasCentrifugeError = false

    private fun subscribeToCentrifugeUpdates() {
        cardSubjectDisposable?.dispose()
        cardSubjectDisposable = (App.appContext as App).cardSubject.subscribe { cardNumber ->
            if (!cardNumber.isNullOrBlank() &&
                navigationIndex.value == 1 &&
                !isFiltered.value &&
                query.value.isNullOrBlank()
            ) {
                // Only the latest card load is kept; an earlier load still running is disposed.
                reportRefreshDisposable?.dispose()
                reportRefreshDisposable = viewModel.loadReportCard(cardNumber).subscribe(
                    { isReportListRefreshing.value = true },
                    { Timber.e(it) })
            }
        }
    }

    internal fun logout() {
        viewModel.logout {
            startActivity(Intent(this, StartActivity::class.java))
            // Clears the whole task so that back cannot return to screens from the session that
            // just ended.
            finishAffinity()
        }
    }

    internal fun startChecks(articles: List<Article>) {
        val intent = Intent(this, CheckFormActivity::class.java).apply {
            // Copied into an ArrayList so the list can be put into the intent extras.
            putExtra("data", ArrayList(articles))
        }
        startActivity(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("showReportLaunchSuccess", false) == true) {
            snackbar.value = true
        }
        // The "reports" and "drafts" values select tabs 1 and 2 and mark that list for refreshing.
        if (intent?.getStringExtra("navigation") == "reports") {
            isReportListRefreshing.value = true
            navigationIndex.value = 1
        }
        if (intent?.getStringExtra("navigation") == "drafts") {
            isDraftsListRefreshing.value = true
            navigationIndex.value = 2
        }
    }

    companion object {
        fun setActiveFilters(filters: List<SearchFilter>) {
            // The shared filter list is replaced as a whole, never merged; an empty input clears
            // it.
            Companion.filters.clear()
            Companion.filters.addAll(filters)
        }
    }
}
