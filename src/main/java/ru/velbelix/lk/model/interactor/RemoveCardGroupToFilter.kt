/*
 * Builds a filter from the captured group and a card total. The id, name and mark are taken from
 * the group, and the total is used as the count.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Собираем результат в фильтр
 * */
internal class RemoveCardGroupToFilter(private val group: IndividualGroup) :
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
