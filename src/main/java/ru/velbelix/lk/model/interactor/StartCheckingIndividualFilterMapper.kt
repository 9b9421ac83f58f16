/*
 * Count-to-filter function for one individual group fixed when built.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Makes a filter from the captured group plus its count.
 */
internal class StartCheckingIndividualFilterMapper(private val group: IndividualGroup) : Function1<Int, IndividualFilter> {
    /**
     * A new filter per call; count 5 gives one with count 5.
     */
    override fun invoke(count: Int): IndividualFilter =
        IndividualFilter(group.id, group.name, count, group.mark)
}
