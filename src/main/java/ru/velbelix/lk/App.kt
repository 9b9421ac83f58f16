/*
 * Application subclass that, when created, stores itself as a static context, opens the Toothpick
 * app scope with AppModule, starts Firebase, ThreeTen and AppMetrica, and empties the cache
 * directory. Its companion supplies the AppAuth endpoints and connection setup, and hostUrl, which
 * AppModule also uses, so the lk.server system property can point every service address at another
 * server. onSessionExpired reaches the running App through appContext, so it must run only after
 * onCreate has set it; it pushes a value into sessionExpirationSubject and restarts the task at
 * StartActivity.
 */
package ru.velbelix.lk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.firebase.FirebaseApp
import com.jakewharton.threetenabp.AndroidThreeTen
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import io.reactivex.subjects.BehaviorSubject

import java.net.HttpURLConnection
import java.net.URL

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

import ru.velbelix.lk.di.DI
import ru.velbelix.lk.di.module.AppModule
import ru.velbelix.lk.ui.compose.start.StartActivity
import ru.velbelix.lk.util.AnalyticsUtil

import toothpick.Toothpick
import toothpick.configuration.Configuration

class App : Application() {

    companion object {
        lateinit var appContext: Context

        /**
         * Shared AppAuth service and state; both start null and nothing shown here assigns them.
         */
        var authService: AuthorizationService? = null
        var authState: AuthState? = null

        /**
         * Уведомление об окончании сессии и переход на стартовый экран
         */
        fun onSessionExpired() {
            // The cast holds because appContext is assigned only in onCreate, to the App itself.
            val app = appContext as App
            app.sessionExpirationSubject.onNext(0)
            val i = Intent(appContext, StartActivity::class.java)
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK
            // drops the whole back stack, so the user cannot go back to screens from the ended
            // session.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(i)
        }

        /**
         * Создает [AuthorizationServiceConfiguration] из заданных url'ов.
         */
        fun getAuthServiceConfig() = AuthorizationServiceConfiguration(
            Uri.parse(hostUrl("https://auth.cabinet.example/realms/cabinet/protocol/openid-connect/auth")),
            Uri.parse(hostUrl("https://auth.cabinet.example/realms/cabinet/protocol/openid-connect/token")),
            Uri.EMPTY,
            Uri.parse(hostUrl("https://auth.cabinet.example/realms/cabinet/protocol/openid-connect/logout"))
        )

        /**
         * The system property "lk.server" (e.g. "http://127.0.0.1:8080") replaces the scheme and
         * host of the service addresses; unset, they stay as given.
         */
        fun hostUrl(url: String): String {
            val server = System.getProperty("lk.server") ?: return url
            return url.replaceFirst(Regex("^https?://[^/]+"), server.trimEnd('/'))
        }

        /**
         * Настроить конфигурации OauthConfiguration
         */
        fun getAuthConfig(sslSocketFactory: SSLSocketFactory): AppAuthConfiguration {
            return AppAuthConfiguration.Builder()
                .setSkipIssuerHttpsCheck(isStageOrPreprod())
                .setConnectionBuilder { uri ->
                    val conn = URL(uri.toString()).openConnection() as HttpURLConnection

                    // isStageOrPreprod returns false, so the issuer HTTPS check stays on and the
                    // given socket factory is not applied; the connection opens with defaults.
                    if (isStageOrPreprod() && conn is HttpsURLConnection) {
                        conn.sslSocketFactory = sslSocketFactory
                    }
                    conn
                }
                .build()
        }

        fun isStageOrPreprod() = false
    }

    /**
     * BehaviorSubject keeps the last value and replays it to each new subscriber.
     */
    var cardSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Уведомление когда время сессии закончилось
     */
    var sessionExpirationSubject: BehaviorSubject<Long> = BehaviorSubject.create()

    override fun onCreate() {
        super.onCreate()
        // Set first so later init steps, and onSessionExpired, can reach the context.
        appContext = this
        initLogger()
        initToothpick()
        initAppScope()
        initFirebase()
        initThreetenABP()
        initAppMetrica()
        // listFiles returns null if the directory cannot be read; only top-level entries are
        // removed, and a non-empty subdirectory is not deleted.
        cacheDir.listFiles()?.forEach { it.delete() }
        // Seeds the subject so subscribers receive a value as soon as they subscribe.
        sessionExpirationSubject.onNext(0L)
    }

    private fun initToothpick() {
        // The configuration is set before initAppScope opens any scope.
        Toothpick.setConfiguration(Configuration.forProduction())
    }

    private fun initAppScope() {
        val appScope = Toothpick.openScope(DI.APP_SCOPE)
        appScope.installModules(AppModule(this))
        Toothpick.inject(this, appScope)
    }

    private fun initLogger() {
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(this)
        AnalyticsUtil.init()
    }

    private fun initThreetenABP() {
        AndroidThreeTen.init(this)
    }

    private fun initAppMetrica() {
        val config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }

}
