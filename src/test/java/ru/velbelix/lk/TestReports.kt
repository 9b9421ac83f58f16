package ru.velbelix.lk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import ru.velbelix.lk.model.data.storage.Prefs

/**
 * Reports for the tests of the reports screens, made as the check screens make them: a person card
 * saved on the server stand-in and its check started, over the stand-in's HTTP API with the token
 * of [TestSession].
 */
object TestReports {

    /** Saves a person card with the [articles] checks (in [folder] when given), starts them and returns its uid. */
    fun person(lastName: String, passport: String, folder: String? = null, articles: String = "person-passport"): String {
        val query = JSONObject().put("last_name", lastName).put("first_name", "Иван").put("birth", "01.01.1980")
            .put("passport", passport)
        val card = call("/api/v1/user/card/save?articul_uids=$articles&operating_procedure_version=SECOND",
            JSONObject().put("report_entity_type", "PERSON").put("query", query).putOpt("parent_uid", folder))
        val uid = card.getJSONObject("data").getString("uid")
        call("/api/v1/user/card/reports/make/$uid", JSONObject())
        return uid
    }

    /** Creates a folder with a colour (#RRGGBB) and returns its uid. */
    fun folder(name: String, color: String): String =
        call("/api/v1/user/group/save", JSONObject().put("name", name).put("color", color))
            .getJSONObject("data").getString("uid")

    private fun call(path: String, body: JSONObject): JSONObject {
        val connection = URL("http://127.0.0.1:${StubServer.PORT}$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Authorization", Prefs(ApplicationProvider.getApplicationContext<Context>()).accessToken)
        connection.outputStream.write(body.toString().toByteArray())
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }
}
