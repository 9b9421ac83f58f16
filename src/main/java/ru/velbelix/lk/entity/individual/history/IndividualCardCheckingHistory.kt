/*
 * Wraps a checking-history record read by Gson and exposes non-null views of its nullable fields
 * through getters that supply fallbacks.
 */
package ru.velbelix.lk.entity.individual.history

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime
import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle

data class IndividualCardCheckingHistory(
        @SerializedName("uid")
        private val _id: String,
        @SerializedName("created_at")
        private val _createdAt: LocalDateTime?,
        @SerializedName("article")
        var _article: IndividualCardCheckingArticle?,
        @SerializedName("state")
        private val _state:String?,
        @SerializedName("article_uid")
        val articleId :String,
) {
    val id: String
        get() = _id

    /**
     * Falls back to the current time on every read, so a missing timestamp gives a different value
     * on each call.
     */
    val createdAt: LocalDateTime
        get() = _createdAt ?: LocalDateTime.now()

    /**
     * A null article yields a new default IndividualCardCheckingArticle on each access.
     */
    val article:IndividualCardCheckingArticle
        get() = _article ?: IndividualCardCheckingArticle()
    val state:String
        get() = _state?:""
}
