/*
 * Maps a publication's JSON fields obj_type and obj_uid to nullable properties; fields absent from
 * the JSON stay null.
 */
package ru.velbelix.lk.ui.compose.main

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CentrifugeUpdate(
    @SerializedName("obj_type") val type: String? = null,
    @SerializedName("obj_uid") val uid: String? = null
) : Serializable
