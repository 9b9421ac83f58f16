/*
 * Maps a version record from JSON through Gson and offers non-null getters over its nullable raw
 * fields, plus a mutable selection flag.
 */
package ru.velbelix.lk.entity.individual.version

import com.google.gson.annotations.SerializedName

import org.threeten.bp.LocalDateTime

data class IndividualCardVersion(
        @SerializedName("uid") private val _id: String?,
        @SerializedName("base_entity_uid") private val _baseEntityUid: String? = null,
        @SerializedName("created_at") var _createdAt: LocalDateTime? = null
) {
    /**
     * Returns an empty string when uid is absent.
     */
    val id get() = _id ?: ""
    val baseEntityUid get() = _baseEntityUid ?: ""
    /**
     * Falls back to the current time on each read when no date is set, so the value changes
     * between calls.
     */
    val createdAt get() = _createdAt ?: LocalDateTime.now()

    // A version without a creation date is the current one
    val isCurrent get() = (_createdAt == null)

    var isSelected: Boolean = false
}
