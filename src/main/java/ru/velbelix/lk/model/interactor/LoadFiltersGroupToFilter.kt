/*
 * Combines the captured group with a card total into a filter. The group supplies the id, name and
 * mark, and the total becomes the count.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Собираем результат в фильтр
 * */
internal class LoadFiltersGroupToFilter(private val group: IndividualGroup) :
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
