/*
 * Builds a filter from a group captured at construction and a card total. The id, name and mark
 * come from the group, and the count comes from the argument.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Собираем результат в фильтр
 * */
internal class IndividualCardGroupToFilter(private val group: IndividualGroup) :
    (Int) -> IndividualFilter {

    override fun invoke(total: Int): IndividualFilter {
        return IndividualFilter(
            group.id,
            group.name,
            total,
            group.mark
        )
    }
}
