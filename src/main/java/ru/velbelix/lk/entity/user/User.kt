/*
 * Holds a user profile mapped by Gson, with snake_case keys for client id and segment, nested
 * contact details in UserAdvanced, a placeholder instance and an analytics bundle builder.
 */
package ru.velbelix.lk.entity.user

import android.os.Bundle

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class User(
    val email: String?,
    val name: String?,
    val avatar: String?,
    val advanced: UserAdvanced,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("user_segment")
    val userSegment: String
) : Serializable {

    companion object {
        /**
         * Placeholder user with empty email, id and segment, a fixed name and position, and every
         * other optional field null.
         */
        val NULL = User(
            email = "",
            name = "Пользователь",
            avatar = null,
            advanced = UserAdvanced(
                position = "Должность не указана",
                phone = null,
                officePhone = null,
                skype = null,
                telegram = null,
                additional = null,
                defaultService = null,
                hints = null
            ),
            clientId = "",
            userSegment = ""
        )
    }

    /**
     * Builds a new Bundle holding only the client id under user_id and the segment under
     * user_segment; for NULL both are empty strings.
     */
    fun toAnalyticsBundle() = Bundle().apply {
        putString("user_id", clientId)
        putString("user_segment", userSegment)
    }
}
