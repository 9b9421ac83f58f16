/*
 * Unwraps an ApiResponse to the card held in its data, as one mapping step of a reactive chain.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard

private object SaveCardV2Data : Function1<ApiResponse<IndividualCard>, IndividualCard> {
    override fun invoke(response: ApiResponse<IndividualCard>): IndividualCard = response.data
}
