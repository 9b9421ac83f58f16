/*
 * Sets _article on the given history entry to the first article whose id matches its articleId, or
 * null if none, and returns that same mutated entry.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle
import ru.velbelix.lk.entity.car.history.CarCardCheckingHistory

class CheckingHistoryArticleLinker(
    private val articles: List<CarCardCheckingArticle>
) : (CarCardCheckingHistory) -> CarCardCheckingHistory {
    override fun invoke(it: CarCardCheckingHistory): CarCardCheckingHistory {
        it._article = articles.firstOrNull { article -> article.id == it.articleId }
        return it
    }
}
