/*
 * Count-to-filter function bound to one individual group at construction.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Builds a filter for the captured group, keeping its id, name and mark and adding the count.
 */
internal class RestoreIndividualFilterMapper(private val group: IndividualGroup) : Function1<Int, IndividualFilter> {
    /**
     * Arguments are positional (id, name, count, mark), so their order must match
     * IndividualFilter's constructor.
     */
    override fun invoke(count: Int): IndividualFilter =
        IndividualFilter(group.id, group.name, count, group.mark)
}
