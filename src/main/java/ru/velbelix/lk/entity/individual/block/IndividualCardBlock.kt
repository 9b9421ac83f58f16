/*
 * Card block read by Gson; its summary list may be absent, and it counts as enabled unless its
 * state is DISABLED.
 */
package ru.velbelix.lk.entity.individual.block

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IndividualCardBlock(
    val uid: String,
    val type: String,
    @SerializedName("version_uid")
    val versionUid: String,
    @SerializedName("summary")
    private val _summary: List<Summary>?,
    val state: State?
) : Serializable {

    /**
     * A missing summary becomes an empty list.
     */
    val summary: List<Summary>
        get() = _summary ?: arrayListOf()

    /**
     * A null state counts as enabled.
     */
    val isEnabled: Boolean
        get() = state != State.DISABLED

    companion object {
        const val TYPE_SCORING_DQ = "SCORING_DQ"
        const val TYPE_SCORING_FZ = "SCORING_FZ"
        const val TYPE_SCORING_PB = "SCORING_PB"
    }
}
