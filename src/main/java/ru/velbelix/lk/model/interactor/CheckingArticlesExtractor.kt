/*
 * Unwraps the list of checking articles from an API response, returning its data field as is.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle

object CheckingArticlesExtractor : (ApiResponse<List<CarCardCheckingArticle>>) -> List<CarCardCheckingArticle> {
    override fun invoke(it: ApiResponse<List<CarCardCheckingArticle>>): List<CarCardCheckingArticle> {
        return it.data
    }
}
