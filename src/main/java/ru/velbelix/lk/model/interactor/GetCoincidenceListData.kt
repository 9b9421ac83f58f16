/*
 * Unwraps an API response carrying a list of individual cards and returns that list unchanged.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard

internal object GetCoincidenceListData : (ApiResponse<List<IndividualCard>>) -> List<IndividualCard> {

    override fun invoke(response: ApiResponse<List<IndividualCard>>): List<IndividualCard> = response.data

}
