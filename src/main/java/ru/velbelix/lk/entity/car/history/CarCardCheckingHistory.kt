/*
 * Holds one entry of a car card's checking history as parsed by Gson from snake_case keys. The
 * nullable raw fields sit behind getters that fill in defaults: the current time, a fresh
 * CarCardCheckingArticle or an empty state. Because the time default comes from now(), it can
 * differ on every read. isSame compares entries by id only.
 */
package ru.velbelix.lk.entity.car.history

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime
import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle

data class CarCardCheckingHistory(
    @SerializedName("uid")
    private val _id: String,

    @SerializedName("created_at")
    private val _createdAt: LocalDateTime?,

    @SerializedName("article")
    var _article: CarCardCheckingArticle?,

    @SerializedName("state")
    private val _state: String?,

    @SerializedName("article_uid")
    val articleId: String
) {
    val id: String
        get() = _id

    val createdAt: LocalDateTime
        get() = _createdAt ?: LocalDateTime.now()

    val article: CarCardCheckingArticle
        get() = _article ?: CarCardCheckingArticle()

    val state: String
        get() = _state ?: ""
}

fun CarCardCheckingHistory.isSame(other: CarCardCheckingHistory): Boolean = other.id == this.id
