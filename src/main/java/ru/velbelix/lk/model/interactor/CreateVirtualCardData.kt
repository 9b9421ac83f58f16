/*
 * Unwraps an API response carrying an individual card and returns its data payload unchanged.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard

internal object CreateVirtualCardData : (ApiResponse<IndividualCard>) -> IndividualCard {

    override fun invoke(response: ApiResponse<IndividualCard>): IndividualCard = response.data

}
