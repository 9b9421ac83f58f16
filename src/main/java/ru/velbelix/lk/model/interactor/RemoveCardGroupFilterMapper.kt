/*
 * Builds a CarFilter for the captured group, copying its id, name and mark and taking the count as
 * argument.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup

class RemoveCardGroupFilterMapper(
    private val group: CarGroup
) : (Int) -> CarFilter {
    override fun invoke(count: Int) = CarFilter(group.id, group.name, count, group.mark)
}
