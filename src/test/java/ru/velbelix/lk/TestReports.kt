/*
 * Builds report data on StubServer by plain HTTP. Every request goes through send, which reads the
 * access token from Prefs at call time, so TestSession.signIn must have stored it first. A
 * response other than 200 fails the test. The person and folder helpers save a card or group,
 * start its checks, and return its uid or the loaded Card. awaitReady polls the card until no
 * check is in progress.
 */
package ru.velbelix.lk

import android.content.Context
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO
import org.json.JSONObject
import ru.velbelix.lk.di.provider.GsonProvider
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.model.data.storage.Prefs

/**
 * Reports for tests of the jobs on a report: made through the server stand-in's HTTP API with the
 * signed-in session's token (TestSession.signIn first), as the check screens would make them.
 */
object TestReports {

    /**
     * A person card with a passport photo, its passport check started; the card as the reports
     * list hands it to the details screen.
     */
    fun person(): Card {
        // Saves a card with the person-passport check for fixed personal data under the SECOND
        // procedure version.
        val card = call("POST", "/api/v1/user/card/save?articul_uids=person-passport&operating_procedure_version=SECOND",
            """{"report_entity_type":"PERSON","query":{"last_name":"Иванов","first_name":"Иван",""" +
                """"birth":"01.02.1985","passport":"4510 123456","passport_date":"10.03.2005"}}""")
        val uid = JSONObject(card).getJSONObject("data").getString("uid")
        // The passport photo is attached before the checks are started.
        upload(uid, "PassportRF_MainUTurn", png(), "image/png")
        // Starts the checks of the saved card; the response body is not used.
        call("POST", "/api/v1/user/card/reports/make/$uid", "")
        return load(uid)
    }

    /** Saves a person card with the [articles] checks (in [folder] when given), starts them and returns its uid. */
    fun person(lastName: String, passport: String, folder: String? = null, articles: String = "person-passport"): String {
        val query = JSONObject().put("last_name", lastName).put("first_name", "Иван").put("birth", "01.01.1980")
            .put("passport", passport)
        val card = call("POST", "/api/v1/user/card/save?articul_uids=$articles&operating_procedure_version=SECOND",
            JSONObject().put("report_entity_type", "PERSON").put("query", query).putOpt("parent_uid", folder).toString())
        val uid = JSONObject(card).getJSONObject("data").getString("uid")
        call("POST", "/api/v1/user/card/reports/make/$uid", "")
        return uid
    }

    /** Creates a folder with a colour (#RRGGBB) and returns its uid. */
    fun folder(name: String, color: String): String =
        JSONObject(call("POST", "/api/v1/user/group/save", JSONObject().put("name", name).put("color", color).toString()))
            .getJSONObject("data").getString("uid")

    /**
     * Parses the card's data through the app's own Gson setup, so field names map as they do in
     * the app.
     */
    fun load(uid: String): Card =
        GsonProvider().get().fromJson(JSONObject(call("GET", "/api/v1/user/card/load/$uid/true")).getString("data"), Card::class.java)

    /** Waits until the stand-in has finished every check of the card. */
    fun awaitReady(uid: String) {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 100 ms for up to 10 s while the card's JSON contains "IN_PROGRESS" anywhere.
        while (call("GET", "/api/v1/user/card/load/$uid/true").contains("IN_PROGRESS")) {
            check(System.currentTimeMillis() < deadline) { "checks of $uid did not finish" }
            Thread.sleep(100)
        }
    }

    /**
     * With a null body the request has no output and no Content-Type header.
     */
    fun call(method: String, path: String, body: String? = null, type: String = "application/json"): String =
        send(method, path, body?.toByteArray(), type)

    /**
     * FileProvider keeps each authority's roots in a static map made on first use, while
     * Robolectric gives every test new data directories: forgets the roots of earlier tests.
     */
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun upload(uid: String, type: String, bytes: ByteArray, contentType: String) {
        // One multipart part with the fixed boundary "b" and file name "file", closed by the
        // "--b--" line.
        val head = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"file\"\r\n" +
            "Content-Type: $contentType\r\n\r\n"
        send("POST", "/api/v1/attachment/upload?attachment_type=$type&card_uid=$uid",
            head.toByteArray() + bytes + "\r\n--b--\r\n".toByteArray(), "multipart/form-data; boundary=b")
    }

    private fun send(method: String, path: String, body: ByteArray?, type: String): String {
        val connection = URL("http://127.0.0.1:${StubServer.PORT}$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        // Sends the token as the raw Authorization value, with no scheme prefix.
        connection.setRequestProperty("Authorization",
            Prefs(ApplicationProvider.getApplicationContext<Context>()).accessToken)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", type)
            connection.outputStream.write(body)
        }
        check(connection.responseCode == 200) { "$method $path: ${connection.responseCode}" }
        return connection.inputStream.bufferedReader().readText()
    }

    /**
     * An 8 by 8 PNG whose pixels are all black, because a new TYPE_INT_RGB image starts zeroed.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()
}
