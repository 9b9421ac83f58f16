/*
 * Function bound to one individual group, turning a count into its filter.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Combines the captured group's id, name and mark with the loaded count into one filter.
 */
internal class SaveIndividualFilterMapper(private val group: IndividualGroup) : Function1<Int, IndividualFilter> {
    /**
     * No count check: zero or negative counts pass into the filter as given.
     */
    override fun invoke(count: Int): IndividualFilter =
        IndividualFilter(group.id, group.name, count, group.mark)
}
