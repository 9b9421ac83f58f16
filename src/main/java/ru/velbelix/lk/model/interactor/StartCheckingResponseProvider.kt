/*
 * Ignores the filter list it is given and returns the start-checking responses it was built with.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.entity.individual.filter.IndividualFilter

/**
 * Lets a chain finish filter loading, then go on with the earlier responses instead of the
 * filters.
 */
private class StartCheckingResponseProvider(private val response: List<IndividualStartCheckingResponse>) : Function1<@kotlin.ParameterName(name = "filters") List<IndividualFilter>, List<IndividualStartCheckingResponse>> {
    override fun invoke(filters: List<IndividualFilter>): List<IndividualStartCheckingResponse> = response
}
