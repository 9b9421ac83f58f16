/*
 * A predicate that is true for articles whose entity type is not PERSON, used with removeAll.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType

object IsNotPerson : (Article) -> Boolean {

    override fun invoke(article: Article): Boolean {
        return article.entityType != EntityType.PERSON
    }

}
