/*
 * Signs a test user in by running the authorization-code exchange against the local server: a GET
 * to the auth endpoint answers with a redirect whose Location carries the code, and a POST to the
 * token endpoint trades that code for tokens. The tokens and their expiry then go into Prefs. The
 * verifier is sent with the plain method, so one string serves as both challenge and verifier.
 */
package ru.velbelix.lk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
import ru.velbelix.lk.model.data.storage.Prefs

/**
 * A signed-in session for tests of jobs that come after sign-in (SignInTest covers the sign-in
 * itself): takes the stand-in's tokens over HTTP, as the sign-in service would hand them to the
 * app, and saves them where the app keeps them.
 */
object TestSession {

    fun signIn() {
        val server = "http://127.0.0.1:${StubServer.PORT}/realms/cabinet/protocol/openid-connect"
        val redirect = "ru.velbelix.lk://callback"
        val page = URL("$server/auth?client_id=YOUR_CLIENT_ID&response_type=code&state=s" +
            "&code_challenge=test-verifier&code_challenge_method=plain&redirect_uri=" + enc(redirect))
            .openConnection() as HttpURLConnection
        // Without this the connection would follow the redirect, and the Location header holding
        // the code would be lost.
        page.instanceFollowRedirects = false
        // Takes the text after the first "code=" up to the next '&'; if there is no code, the !!
        // fails the sign-in at once.
        val code = Regex("code=([^&]+)").find(page.getHeaderField("Location"))!!.groupValues[1]
        val token = URL("$server/token").openConnection() as HttpURLConnection
        token.requestMethod = "POST"
        token.doOutput = true
        token.outputStream.write(("grant_type=authorization_code&client_id=YOUR_CLIENT_ID&code_verifier=test-verifier" +
            "&code=${enc(code)}&redirect_uri=${enc(redirect)}").toByteArray())
        val json = JSONObject(token.inputStream.bufferedReader().readText())
        // Expiry is stored as epoch milliseconds: an expires_in of 300 saves now plus 300000.
        Prefs(ApplicationProvider.getApplicationContext<Context>()).saveSignCredentials(
            json.getString("access_token"),
            json.getString("refresh_token"),
            System.currentTimeMillis() + json.getLong("expires_in") * 1000
        )
    }

    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
}
