/*
 * Serializable extra data for a card: article uids, an operating procedure version and
 * attachments, each nullable and mutable.
 */
package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

data class CardMetadata(
    @SerializedName("articul_uids")
    var articleUids: ArrayList<String>? = null,
    @SerializedName("operatingProcedureVersion")
    var version: String? = null,
    @SerializedName("attachments")
    var attachments: ArrayList<IndividualAttachment>? = null
) : Serializable
