/*
 * Supplies a fixed card response whatever the input: the filter list passed in is ignored, and the
 * response captured at construction is returned each time.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.filter.IndividualFilter

internal class CardResponseProvider(private val cardResponse: ApiResponse<IndividualCard>) :
    (List<IndividualFilter>) -> ApiResponse<IndividualCard> {

    override fun invoke(filters: List<IndividualFilter>): ApiResponse<IndividualCard> {
        return cardResponse
    }
}
