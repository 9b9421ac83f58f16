/*
 * Unwraps an ApiResponse to the card held in its data, as a mapping step.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard

private object SaveCardData: Function1<ApiResponse<IndividualCard>, IndividualCard> {
    override fun invoke(response: ApiResponse<IndividualCard>): IndividualCard = response.data
}
