/*
 * Attaches to a checking history entry the matching article from the list given at construction,
 * then changes and returns that same entry.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle
import ru.velbelix.lk.entity.individual.history.IndividualCardCheckingHistory

internal class GetCardCheckingHistoryArticleLink(private val articles: List<IndividualCardCheckingArticle>) : (IndividualCardCheckingHistory) -> IndividualCardCheckingHistory {

    override fun invoke(history: IndividualCardCheckingHistory): IndividualCardCheckingHistory {
        // The first article with an equal id wins, and null is stored when no id matches.
        history._article = articles.firstOrNull { it.id == history.articleId }

        return history
    }

}
