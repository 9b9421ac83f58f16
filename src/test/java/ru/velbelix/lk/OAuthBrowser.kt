/*
 * Registers a fake browser package whose activity accepts http and https links. signIn then takes
 * the authorization request the app started and fetches its URL from StubServer without following
 * redirects. It turns the redirect's Location into an AppAuth response and delivers it to the
 * activity as the result of that request.
 */
package ru.velbelix.lk

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.robolectric.Shadows.shadowOf

/**
 * Plays the browser's part in the sign-in: Robolectric has no browser, so one is registered for
 * AppAuth to choose, and the authorization page is fetched here and its redirect handed to the app.
 */
object OAuthBrowser {

    /**
     * Package name of the fake browser; the activity name is built from it.
     */
    private const val PACKAGE = "org.example.browser"

    fun install(context: Context) {
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = PACKAGE
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(ByteArray(16) { it.toByte() }))
        })
        val component = ComponentName(PACKAGE, "$PACKAGE.Browser")
        pm.addActivityIfNotPresent(component)
        // Accepts VIEW intents for http and https in the browsable and default categories, so a
        // query for browsers finds this activity.
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * Opens the authorization page that [activity] asked for, as the user who signs in, and returns
     * its answer to the activity. [code] replaces the code of the redirect when given.
     */
    fun signIn(activity: Activity, code: String? = null) {
        // The authorization request was started for a result. Reading nextStartedActivity as well
        // removes it from the plain started list, so AppRun's loop does not launch it as an
        // activity of its own.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        // The "authRequest" extra holds the serialized AuthorizationRequest; the !! fails when it
        // is absent.
        val request = AuthorizationRequest.jsonDeserialize(started.intent.getStringExtra("authRequest")!!)
        val page = URL(request.toUri().toString()).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of the authorization page's answer
        // can be read.
        page.instanceFollowRedirects = false
        var redirect = Uri.parse(page.getHeaderField("Location"))
        page.disconnect()
        // A given code replaces the whole query. The request's state is added again so the
        // response still matches the request.
        if (code != null) redirect = redirect.buildUpon().clearQuery()
            .appendQueryParameter("code", code).appendQueryParameter("state", request.state).build()
        val answer = AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent()
        // Delivers the response to the activity as RESULT_OK for the intent it started.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer)
    }
}
