/*
 * Robolectric tests of ApplicationActivity opened with different extras: a full-screen report in a
 * WebView, a report that fails to load, the country picker and the camera screen. Each test gets a
 * fresh StubServer and a signed-in session in setUp. tearDown closes the server and resets
 * Toothpick, so the next test builds its dependencies anew. Data the screens need is put on the
 * server over HTTP with the saved access token. waitFor drives the main looper until a condition
 * holds.
 */
package ru.velbelix.lk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.velbelix.lk.R
import ru.velbelix.lk.StubServer
import ru.velbelix.lk.TestSession
import ru.velbelix.lk.di.DI
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.interactor.CommonInteractor
import ru.velbelix.lk.ui.camera.CameraFragment
import ru.velbelix.lk.ui.individual.country.IndividualCountryFragment
import ru.velbelix.lk.ui.more.support.MoreSupportFragment
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class ApplicationActivityTest {

    /**
     * Nullable because JUnit runs tearDown even when setUp fails before the server exists.
     */
    private var server: StubServer? = null

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            StubServer.PORT
        }
    }

    @Before
    fun setUp() {
        server = StubServer()
        TestSession.signIn()
    }

    @After
    fun tearDown() {
        server?.close()
        // Resets after each test so that scopes opened by the activity or by loadCountries carry
        // no state into the next test.
        Toothpick.reset()
    }

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Polls every 50 ms and idles the main looper between checks, so posted work and results can
     * land. After 10 s it fails with the name of what it waited for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Launches for a result, so tests can read the code and data the activity finishes with. Each
     * pair is put on the intent as a Serializable extra.
     */
    private fun launch(vararg extras: Pair<String, java.io.Serializable>): ActivityScenario<ApplicationActivity> {
        val intent = Intent(context, ApplicationActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return ActivityScenario.launchActivityForResult(intent)
    }

    /** A person card on the server, saved as the check form saves it. */
    private fun savePersonCard(): String {
        val connection = URL("http://127.0.0.1:${StubServer.PORT}/api/v1/user/card/save").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The saved access token is sent as the Authorization value as it stands, with no scheme
        // prefix.
        connection.setRequestProperty("Authorization", Prefs(context).accessToken)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.write("""{"report_entity_type":"PERSON","query":{"last_name":"Иванов","first_name":"Пётр"}}""".toByteArray())
        // Returns data.uid from the server's reply: the card id that the report extra takes.
        return JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data").getString("uid")
    }

    /** The request the WebView would make for [url], handed to the fragment's client. */
    private fun pageThroughClient(webView: WebView, url: String): String {
        // Only the URL matters for the lookup; the other members describe a plain main-frame GET
        // with no headers.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Asks the installed client itself for the page. A null response means the client let the
        // WebView load the page on its own, and the !! fails the test.
        val response = webView.webViewClient.shouldInterceptRequest(webView, request)!!
        return response.data.bufferedReader().readText()
    }

    @Test
    fun fullScreenReportLoadsTheReportPageWithTheAuthHeaders() {
        val id = savePersonCard()
        launch("report" to id, "reportType" to EntityType.PERSON).onActivity { activity ->
            val webView = activity.findViewById<WebView>(R.id.webView)
            // lastLoadedUrl stays null until the screen has asked the WebView to load its page.
            waitFor("the report page") { shadowOf(webView).lastLoadedUrl != null }
            val url = "http://127.0.0.1:${StubServer.PORT}/report/$id?sso=keycloak"
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
            // The page is only served to the signed-in user: the client's headers carry the token.
            assertTrue(pageThroughClient(webView, url).contains("Отчёт: Иванов Пётр"))
        }
    }

    @Test
    fun reportThatFailsToLoadShowsTheErrorStateWithSupport() {
        // No card on the server has this id, so the report load fails.
        launch("report" to "no-such-card", "reportType" to EntityType.VEHICLE).onActivity { activity ->
            val error = activity.findViewById<View>(R.id.composeView)
            // composeView holds the error state, and it turns visible once the failure is shown.
            waitFor("the error state") { error.visibility == View.VISIBLE }
            activity.findViewById<View>(R.id.buttonSupport).performClick()
            waitFor("the support screen") {
                activity.supportFragmentManager.findFragmentById(R.id.container) is MoreSupportFragment
            }
        }
    }

    /** The countries as the person form loads them before it opens the picker. */
    private fun loadCountries() {
        // Fills CommonInteractor in the app scope before launch. blockingGet waits for the load to
        // finish, so the picker has its countries from the start.
        Toothpick.openScope(DI.APP_SCOPE).getInstance(CommonInteractor::class.java)
            .loadCommonInformationSingle().blockingGet()
    }

    private fun search(activity: Activity, text: String): RecyclerView {
        // Setting the text is what runs the filter; no button is pressed.
        activity.findViewById<EditText>(R.id.editSearch).setText(text)
        return activity.findViewById(R.id.recyclerView)
    }

    @Test
    fun countryPickerReturnsTheChosenCountry() {
        loadCountries()
        val scenario = launch("fragment" to IndividualCountryFragment::class.java.name)
        scenario.onActivity { activity ->
            val list = search(activity, "казах")
            // Both counts are checked because the adapter can already hold the one item before the
            // RecyclerView has laid out the row that is clicked next.
            waitFor("the found country") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
            list.getChildAt(0).findViewById<View>(R.id.textItem).performClick()
            // The ready button is waited on, not assumed, because the selection lands after the
            // click has been handled.
            waitFor("the ready button") { activity.findViewById<View>(R.id.buttonReady).isEnabled }
            activity.findViewById<View>(R.id.buttonReady).performClick()
            // Idles so the finish and its result are delivered before scenario.result is read
            // outside onActivity.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // The lower-case query "казах" found "Казахстан", so the filter matches regardless of
        // case.
        assertEquals("Казахстан", (scenario.result.resultData.getSerializableExtra("country") as Country).title)
    }

    @Test
    fun searchForAnUnknownCountryShowsAnEmptyList() {
        loadCountries()
        launch("fragment" to IndividualCountryFragment::class.java.name).onActivity { activity ->
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            // Waits for the full list first, so the later count of zero comes from the search and
            // not from a list that is still loading.
            waitFor("the countries") { list.adapter!!.itemCount > 1 }
            search(activity, "Атлантида")
            waitFor("the empty list") { list.adapter!!.itemCount == 0 }
            // With nothing to choose, the ready button stays disabled.
            assertFalse(activity.findViewById<View>(R.id.buttonReady).isEnabled)
        }
    }

    @Test
    fun cameraReturnsThePhotoItTook() {
        val scenario = launch("fragment" to CameraFragment::class.java.name)
        scenario.onActivity { activity ->
            // The camera app's part: a photo into the file the app offered, then OK.
            val capture = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
            val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // The output URI must belong to the app's own FileProvider authority, the package name
            // plus ".provider".
            assertEquals("${context.packageName}.provider", output.authority)
            activity.contentResolver.openOutputStream(output)!!.use {
                // A blank 600×600 PNG is enough, because the test only checks that the returned
                // file is not empty.
                Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            // Delivers RESULT_OK for the capture intent, as the camera app would on returning.
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent())
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val photo = scenario.result.resultData.getParcelableExtra<Uri>("photoUri")!!
        // Reads the returned URI back through the resolver. Non-empty bytes show that the photo
        // written to the offered output reached the result.
        assertTrue(context.contentResolver.openInputStream(photo)!!.use { it.readBytes() }.isNotEmpty())
    }
}
