/*
 * Holds the article list; null until set or when the answer lacks it.
 */
package ru.velbelix.lk.entity.client

import java.io.Serializable

/**
 * Articles available to the user, as the server wraps them.
 */
class ArticlesList : Serializable {
    var articles: List<Article>? = null
}
