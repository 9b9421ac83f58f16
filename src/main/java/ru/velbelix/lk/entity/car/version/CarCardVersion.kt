/*
 * Holds one car card version read from JSON, with missing ids read as empty strings. A version
 * with no created_at counts as current, because isCurrent checks the raw field rather than the
 * defaulted getter.
 */
package ru.velbelix.lk.entity.car.version

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class CarCardVersion(
    @SerializedName("uid")
    private val _id: String?,
    @SerializedName("base_entity_uid")
    private val _baseEntityUid: String? = null,
    @SerializedName("created_at")
    var _createdAt: LocalDateTime? = null,
) {
    val id: String
        get() = _id ?: ""

    val baseEntityUid: String
        get() = _baseEntityUid ?: ""

    val createdAt: LocalDateTime
        get() = _createdAt ?: LocalDateTime.now()

    val isCurrent: Boolean
        get() = _createdAt == null
}
