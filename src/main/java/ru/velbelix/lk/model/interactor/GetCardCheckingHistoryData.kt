/*
 * Unwraps an API response carrying a list of card checking articles and returns the list itself,
 * without filtering or sorting.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle

internal object GetCardCheckingHistoryData : (ApiResponse<List<IndividualCardCheckingArticle>>) -> List<IndividualCardCheckingArticle> {

    override fun invoke(response: ApiResponse<List<IndividualCardCheckingArticle>>): List<IndividualCardCheckingArticle> = response.data

}
