/*
 * Keeps sign-in credentials in a private SharedPreferences file. Properties read them,
 * saveSignCredentials writes them and signOut wipes them.
 */
package ru.velbelix.lk.model.data.storage

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

class Prefs @Inject constructor(
    private val context: Context
) {

    private val AUTH_DATA = "auth_date"
    private val KEY_ACCESS_TOKEN = "access_token"
    private val KEY_REFRESH_TOKEN = "refresh_token"
    private val KEY_ACCESS_EXPIRATION = "access_expiration"

    /**
     * The file is opened lazily on first use, so constructing Prefs does not touch storage.
     */
    private val authPrefs: SharedPreferences by lazy { getSharedPreferences(AUTH_DATA) }

    private fun getSharedPreferences(prefsName: String): SharedPreferences {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    /**
     * Counts as signed in whenever the access token key exists, whatever its value or expiration.
     */
    val isSignedIn: Boolean get() = authPrefs.contains(KEY_ACCESS_TOKEN)

    val accessToken: String? get() = authPrefs.getString(KEY_ACCESS_TOKEN, null)
    val refreshToken: String? get() = authPrefs.getString(KEY_REFRESH_TOKEN, null)
    /**
     * Returns 0 when no expiration has been saved.
     */
    val accessExpiration: Long get() = authPrefs.getLong(KEY_ACCESS_EXPIRATION, 0)

    fun saveSignCredentials(accessToken: String, refreshToken: String?, accessExpiration: Long) {
        // The writes are committed asynchronously by apply(), but readers in this process see them
        // at once.
        authPrefs.edit().apply {
            putString(KEY_ACCESS_TOKEN, accessToken)
            putLong(KEY_ACCESS_EXPIRATION, accessExpiration)

            // a blank refresh token keeps the stored one
            if (!refreshToken.isNullOrBlank()) putString(KEY_REFRESH_TOKEN, refreshToken)
        }.apply()
    }

    fun signOut() {
        // Removes every key, including the refresh token, so isSignedIn becomes false.
        authPrefs.edit().clear().apply()
    }

    companion object {

        const val DOC_DATA = "spectrumDocumentData"

    }
}
