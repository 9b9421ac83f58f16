/*
 * Ignores the filter list it is given and returns the card response it was built with.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.filter.IndividualFilter

/**
 * Lets a chain finish filter loading, then go on with the earlier card response instead of the
 * filters.
 */
private class RestoreCardResponseProvider(private val cardResponse: ApiResponse<IndividualCard>) : Function1<@kotlin.ParameterName(name = "filters") List<IndividualFilter>, ApiResponse<IndividualCard>> {
    override fun invoke(filters: List<IndividualFilter>): ApiResponse<IndividualCard> = cardResponse
}
