/*
 * Request body that sends a list of article uids under the "articles_uids" key.
 */
package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName

class ArticleFieldsRequest {
    @SerializedName("articles_uids")
    var articlesUids: List<String>? = null
}
